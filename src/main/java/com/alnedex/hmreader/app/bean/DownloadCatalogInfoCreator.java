/*
 * Rebuilds DownloadCatalogInfo through its protected constructor, which this class can call from
 * the same package, and allocates arrays of the size requested.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadCatalogInfoCreator implements Parcelable.Creator<DownloadCatalogInfo> {
    @Override
    public DownloadCatalogInfo createFromParcel(Parcel source) {
        return new DownloadCatalogInfo(source);
    }

    @Override
    public DownloadCatalogInfo[] newArray(int size) {
        return new DownloadCatalogInfo[size];
    }
}
