package com.alnedex.hmreader.common.util;

import android.content.Context;
import android.net.Uri;

import com.alnedex.hmreader.common.base.HMApp;

public class ResourceUri {
    public static Uri getResourceUri(Context context, int resId) {
        return Uri.parse(new StringBuilder().append("res://").append(context.getPackageName())
                .append("/")
                .append(resId).toString());
    }

    public static Uri getResourceUri(int resId) {
        return getResourceUri(HMApp.getInstance(), resId);
    }
}
