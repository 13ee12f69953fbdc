/*
 * Starts, resumes and checks downloads of an APK file by reading and writing rows through the
 * download content providers rather than touching the database directly. startDownload decides
 * from what is already on disk and in the tables whether to install the finished file, nudge the
 * service, resume, or discard the old attempt and queue a fresh one. Queuing works through the
 * provider's side effects: inserting a row or updating control makes DownloadingProvider start
 * DownloadService.
 */
package com.alnedex.hmreader.common.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.common.base.HMApp;

import java.io.File;

public class DownloadHelper {

    String tag = getClass().getSimpleName();
    Context context;

    public DownloadHelper(Context context) {
        this.context = context;
    }

    public void startDownload(String fileName, String uri, String apkName) {
        // A null context or an empty URI makes the call do nothing.
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        String apkFileName = apkName + ".apk";
        File diskCacheDir = HMApp.getInstance().getApplicationContext().getExternalCacheDir();
        File downLoadDir = new File(diskCacheDir, "temp");
        // The file always lives in temp under the external cache directory, e.g. apkName reader
        // gives .../temp/reader.apk.
        File apkFile = new File(downLoadDir, apkFileName);
        if (apkFile.exists()) {
            // A row in the downloaded table for this URI means the file is complete, so it is
            // installed instead of fetched again.
            if (isDownloaded(uri)) {
                Log.v(tag, "download is done");
                installApk(apkFile);
                return;
            }

            int downStatus = getDownloadStatus(uri);
            Log.v(tag, "download state is : " + downStatus);

            if (ArticleDownloadProvider.isWaiting(downStatus)) {
                Log.v(tag, "download is doing: ");
                //启动下载服务
                context.startService(new Intent(context, DownloadService.class));
                return;
            }

            if (ArticleDownloadProvider.isBlockedOnNetwork(downStatus)) {
                Log.v(tag, "download is pause ");
                // Resuming only rewrites control to 0; the provider's update then starts the
                // service.
                resumeDownload(uri);
                return;
            }

            Log.v(tag, "download is error ");
            // Any other state, including the status 0 returned when no row exists, is treated as a
            // failed attempt: records and the partial file are discarded.
            removeDownloadRecords(uri);
            apkFile.delete();
        }

        Log.v(tag, "download is start url:" + uri);
        //开始下载
        if (IflyHelper.isConnectNetwork(context)) {
            // Old rows for the URI are cleared first so only one queue entry exists per URI;
            // without a network nothing is queued.
            removeDownloadRecords(uri);
            insertDownloadRecord(fileName, apkFile, uri);
        }

    }

    public void removeDownloadRecords(String uri) {
        HMApp.getInstance().getContentResolver().delete(ArticleDownloadProvider.contentUri, "uri=?", new String[]{uri});
        HMApp.getInstance().getContentResolver().delete(DownloadedContract.contentUri, "uri=?", new String[]{uri});
    }

    private void installApk(File apkFile){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required to start an activity when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public boolean isDownloaded(String uri) {
        boolean result = false;
        // Any row with this uri counts, whatever its other columns hold.
        Cursor cursor = HMApp.getInstance().getContentResolver().query(DownloadedContract.contentUri, null, "uri=?", new String[]{uri}, null);
        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    public int getDownloadStatus(String uri) {
        // Stays 0 when no downloading row has this URI; with several rows only the first one's
        // status is read.
        int downStatus = 0;
        Cursor cursor = HMApp.getInstance().getContentResolver().query(ArticleDownloadProvider.contentUri, null, "uri=?", new String[]{uri}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                downStatus = cursor.getInt(cursor.getColumnIndex("status"));
            }
            cursor.close();
        }
        return downStatus;
    }

    public void resumeDownload(String uri) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("control", 0);
        HMApp.getInstance().getContentResolver().update(ArticleDownloadProvider.contentUri, contentValues, "uri=?", new String[]{uri});
    }

    public void insertDownloadRecord(String fileName, File apkFile, String uri) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", fileName);
        contentValues.put("_data", apkFile.getAbsolutePath());
        // control 0 together with the insert itself makes the provider start DownloadService; no
        // status is set here, so the row starts with an empty status column.
        contentValues.put("control", 0);
        contentValues.put("uri", uri);
        contentValues.put("notification_when_downloading", 1);
        contentValues.put("last_modified", System.currentTimeMillis());
        contentValues.put("open_when_downloaded", 1);
        contentValues.put("visibility", 0);
        HMApp.getInstance().getContentResolver().insert(ArticleDownloadProvider.contentUri, contentValues);
    }

}
