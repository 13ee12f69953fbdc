/*
 * Holds a chapter download catalog (total chapter count, number of fee chapters and the chapter
 * list) and passes it through a Parcel. writeToParcel and the protected constructor must handle
 * the three values in the same order, or the values are read back into the wrong fields.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DownloadCatalogInfo implements Parcelable {

    //章节总量
    private int totalSize;
    //下载收费章节
    private int feeChapter;

    private List<TextChapterDownloadInfo> lists;

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getFeeChapter() {
        return feeChapter;
    }

    public void setFeeChapter(int feeChapter) {
        this.feeChapter = feeChapter;
    }

    public List<TextChapterDownloadInfo> getLists() {
        return lists;
    }

    public void setLists(List<TextChapterDownloadInfo> lists) {
        this.lists = lists;
    }

    /**
     * Android finds this public static field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<DownloadCatalogInfo> CREATOR = new DownloadCatalogInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalSize);
        dest.writeInt(feeChapter);
        dest.writeList(lists);
    }

    public DownloadCatalogInfo() {
    }

    protected DownloadCatalogInfo(Parcel in) {
        totalSize = in.readInt();
        feeChapter = in.readInt();
        // The constructor always creates a new list here, and its elements are loaded with
        // TextChapterDownloadInfo's class loader.
        lists = new ArrayList<>();
        in.readList(lists, TextChapterDownloadInfo.class.getClassLoader());
    }

}
