/*
 * Holds the content URI for downloaded items, built once at class load from the authority string,
 * plus the standard BaseColumns column names.
 */
package com.alnedex.hmreader.common.download;

import android.net.Uri;
import android.provider.BaseColumns;

public class DownloadedContract implements BaseColumns {

    public static String authority = ".downloaded.provider";

    public static Uri contentUri = Uri.parse("content://" + authority + "/downloaded");
}
