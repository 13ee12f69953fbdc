/*
 * Holds the downloading table's address and status codes, with helpers that classify a status.
 * authority and contentUri are mutable statics that DownloadingProvider.onCreate overwrites with
 * package-based values; code that reads them before then sees the unprefixed authority assigned
 * here.
 */
package com.alnedex.hmreader.common.download;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Authority, content URI and status checks of the downloading table.
 */
public class ArticleDownloadProvider implements BaseColumns {

    public static String authority = ".downloading.provider";
    public static Uri contentUri =
            Uri.parse("content://" + authority + "/" + "downloading");

    /**
     * The checks below treat 200 to 299 as success and 400 to 599 as failure; the codes in the
     * 100s fall in neither range.
     */
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_NOT_ACCEPTABLE = 406;
    public static final int STATUS_BLOCKED_ON_NETWORK = 193;
    public static final int STATUS_FILE_ERROR = 492;

    public static boolean isWaiting(int status){
        return status == 191 || status == STATUS_PENDING;
    }

    public static boolean isBlockedOnNetwork(int status){
        return status == STATUS_BLOCKED_ON_NETWORK;
    }

    public static boolean isRunning(int status) {
        return status == STATUS_RUNNING;
    }

    /**
     * Returns whether the status is a success.
     */
    public static boolean isSuccessful(int status) {
        return (status >= 200 && status < 300);
    }

    public static boolean isFailed(int status){
        return (status >= 400 && status < 600);
    }

    public static boolean isStatusError(int status) {
        return isFailed(status);
    }

    /**
     * Returns whether the status is a success or an error.
     */
    public static boolean isCompleted(int status) {
        // Same as isSuccessful or isFailed, so pending, running and network-blocked states are not
        // completed.
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }

}
