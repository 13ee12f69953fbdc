/*
 * Handles the app's download broadcasts by branching on the intent action. A wake-up action only
 * starts DownloadService. The list and open actions query the single download row named by the
 * intent data, and the open action then hands that file to a viewer app. The move action walks
 * every finished row (status 200) at the intent data URI: it copies each row into
 * DownloadedContract, updates the matching audio download record and statistics, logs any
 * operation activity whose link matches the row's URI, deletes the source row, sends local refresh
 * broadcasts, and may post a notification or open the file.
 */
package com.alnedex.hmreader.common.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.app.bean.OperationPosition;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.mine.presenter.OperationPositionManager;
import com.alnedex.hmreader.app.operation.OppActStat;
import com.alnedex.hmreader.common.audio.AudioDownloadManager;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.EventStatistics;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 文件下载广播接收者
 */
public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Android builds manifest-declared receivers through a public no-argument constructor.
     */
    public DownloadReceiver() {
    }

    /**
     * Runs on the main thread, and every provider query, insert and delete below runs
     * synchronously inside this call.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a String throws NullPointerException for a null action, so every intent sent
        // here must carry an action.
        switch (action) {
            case "lstar.mdl.intent.action.DOWNLOAD_WAKEUP":
                // Only wakes the service; the receiver does no download work itself for this
                // action.
                context.startService(new Intent(context, DownloadService.class));
                break;
            // LIST falls through to OPEN and shares its query, but only OPEN acts on the row, so
            // LIST just opens and closes the cursor.
            case "lstar.mdl.intent.action.DOWNLOAD_LIST":
            case "lstar.mdl.intent.action.DOWNLOAD_OPEN":
                Cursor downloadCursor = context.getContentResolver().query(intent.getData(), null, null, null, null);
                if (downloadCursor != null) {
                    try {
                        // An empty result makes moveToFirst return false, and nothing is launched.
                        if (downloadCursor.moveToFirst()) {
                            if (action.equals("lstar.mdl.intent.action.DOWNLOAD_OPEN")) {
                                String title = downloadCursor.getString(downloadCursor.getColumnIndex("title"));
                                // Unlike getColumnIndex, which returns -1, getColumnIndexOrThrow
                                // throws IllegalArgumentException if the column is missing.
                                int pathColIndex = downloadCursor.getColumnIndexOrThrow("_data");
                                String dataPath = downloadCursor.getString(pathColIndex);
                                String mimeType = downloadCursor.getString(downloadCursor.getColumnIndexOrThrow("mimetype"));
                                Uri filePath = Uri.parse(dataPath);
                                if (filePath.getScheme() == null) {
                                    filePath = Uri.fromFile(new File(dataPath));
                                }
                                Intent aIntent = new Intent(Intent.ACTION_VIEW);
                                aIntent.setDataAndType(filePath, mimeType);
                                // The receiver's context is not an Activity, so the view activity
                                // has to start in a new task.
                                aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // If no installed app handles this MIME type, the exception is
                                // only printed and the user sees nothing.
                                try {
                                    context.startActivity(aIntent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } finally {
                        // The finally block closes the cursor even when reading a column or
                        // starting the activity throws.
                        downloadCursor.close();
                    }
                }
                break;
            case "com.alnedex.hmread.intent.action.DOWNLOAD_MOVE":
                ContentResolver cr = context.getContentResolver();
                NotificationManager notifManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The "status = 200" filter keeps only finished downloads. The URI may match zero,
                // one or many rows, and the loop below handles each of them.
                Cursor articleDownloadCursor = cr.query(intent.getData(), null, "status = 200", null, null);
                if (articleDownloadCursor != null) {
                    try {
                        // On an empty cursor, isAfterLast is already true, so the loop body never
                        // runs.
                        articleDownloadCursor.moveToFirst();
                        while (!articleDownloadCursor.isAfterLast()) {
                            // open_when_downloaded and notification_when_downloaded are read but
                            // not copied into the new row; they only steer the notification and
                            // open steps further down.
                            ContentValues values = new ContentValues();
                            String title = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("title"));
                            String description = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("description"));
                            String total_bytes = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("total_bytes"));
                            String duration = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("duration"));
                            String thumbnail = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("thumbnail"));
                            String uri = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("uri"));
                            String data = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("_data"));
                            String mime = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("mimetype"));
                            long last_modified = articleDownloadCursor.getLong(articleDownloadCursor.getColumnIndex("last_modified"));
                            int visibility = articleDownloadCursor.getInt(articleDownloadCursor.getColumnIndex("visibility"));
                            String mediaType = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("media_type"));
                            String outerId = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("outer_id"));
                            String outerType = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("outer_type"));
                            int openWhenDownloaded = articleDownloadCursor.getInt(articleDownloadCursor.getColumnIndex("open_when_downloaded"));
                            int notificationWhenDownloaded = articleDownloadCursor.getInt(articleDownloadCursor.getColumnIndex("notification_when_downloaded"));
                            int outerSort = articleDownloadCursor.getInt(articleDownloadCursor.getColumnIndex("outer_sort"));
                            String outerItemId = articleDownloadCursor.getString(articleDownloadCursor.getColumnIndex("outer_item_id"));
                            values.put("title", title);
                            values.put("description", description);
                            values.put("total_bytes", total_bytes);
                            values.put("thumbnail", thumbnail);
                            values.put("uri", uri);
                            values.put("_data", data);
                            values.put("mimetype", mime);
                            values.put("last_modified", last_modified);
                            values.put("visibility", visibility);
                            values.put("media_type", mediaType);
                            values.put("outer_id", outerId);
                            values.put("outer_type", outerType);
                            values.put("duration", duration);
                            values.put("outer_sort", outerSort);
                            values.put("outer_item_id", outerItemId);
                            // The row is inserted into the downloaded table before its source row
                            // is deleted under ArticleDownloadProvider.
                            cr.insert(DownloadedContract.contentUri, values);
                            //更新音频下载记录
                            if (!StringUtils.isBlank(outerId) && !StringUtils.isBlank(outerType)) {
                                AudioDownloadRecord record = AudioDownloadManager.getInstance().findRecord(outerId, outerType);
                                if (record != null) {
                                    record.setVisibility(true);
                                    AudioDownloadManager.getInstance().updateRecord(record);
                                }
                                // Only items whose outer type is "book" log the chapter download
                                // event, keyed by book id and item id.
                                if ("book".equals(outerType)) {
                                    HashMap<String, String> paramsMap = new HashMap<>();
                                    paramsMap.put("EVENT_AUDIO_BOOK_ID", outerId);
                                    paramsMap.put("EVENT_DOWNLOAD_AUDIOCHAPTER_ID",  outerItemId);
                                    EventStatistics.onEvent("EVENT_DOWNLOAD_AUDIOCHAPTER", paramsMap);
                                }
                            }

                            // Looks for an operation activity whose resolved link equals this
                            // download's URI.
                            attachOperationActivity(uri);

                            // Deletes by the row's _id under ArticleDownloadProvider.contentUri,
                            // not under the intent data URI.
                            cr.delete(ContentUris.withAppendedId(ArticleDownloadProvider.contentUri, articleDownloadCursor.getLong(articleDownloadCursor.getColumnIndexOrThrow("_id"))), null, null);

                            // A local broadcast that reaches only receivers inside this process.
                            // The URL extra lets them tell which download finished.
                            Intent refreshIntent = new Intent("com.alnedex.hmread.ACTION_DOWNLOAD_COMPLETE");
                            refreshIntent.putExtra("url", uri);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent);

                            // Sent once for each moved row, so moving several rows triggers
                            // several refreshes of the article list.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.iflytek.ggread.action_REFRESH_ARTICLE_LIST"));

                            Logging.d("[Broadcast]", "com.alnedex.hmread.ACTION_DOWNLOAD_COMPLETE");

                            // Posts a notification only when the stored flag is exactly 1.
                            if (notificationWhenDownloaded == 1) {
                                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                                        context);
                                notificationBuilder.setSmallIcon(
                                        android.R.drawable.stat_sys_download_done);
                                notificationBuilder.setAutoCancel(true);
                                String completeCaption = context.getResources().getString(
                                        R.string.notification_download_complete);
                                // Tapping the notification sends the intent that
                                // FileUtils.getOpenFileIntent builds from the file path and MIME
                                // type.
                                PendingIntent contentIntent = PendingIntent.getActivity(
                                        context, 0, FileUtils.getOpenFileIntent(data, mime), 0);
                                notificationBuilder.setContentTitle(title);
                                notificationBuilder.setContentText(completeCaption);
                                notificationBuilder.setContentIntent(contentIntent);
                                Notification finishedNotification =
                                        notificationBuilder.build();
                                // The id is _id plus 100, so row 7 gets id 107. Each row has its
                                // own notification, and a repeated move of the same row replaces
                                // it.
                                notifManager.notify(
                                        articleDownloadCursor.getInt(articleDownloadCursor.getColumnIndex("_id")) + 100,
                                        finishedNotification);
                            }
                            // Opens the file right away only when the stored flag is exactly 1,
                            // independently of the notification.
                            if (openWhenDownloaded == 1) {
                                FileUtils.open(context, data, mime);
                            }
                            // Moves to the next row; once it passes the last row, isAfterLast ends
                            // the loop.
                            articleDownloadCursor.moveToNext();
                        }
                    } finally {
                        articleDownloadCursor.close();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 追加活动埋点
     */
    private void attachOperationActivity(String url) {
        if (!StringUtils.isBlank(url)) {
            List<OperationPosition> positions = new OperationPositionManager().getPositions();
            if (!ListUtils.isEmpty(positions)) {
                for (OperationPosition position : positions) {
                    List<OppContent> items = position.posContent;
                    if (!ListUtils.isEmpty(items)) {
                        for (OppContent item : items) {
                            OppAct activity = item.activity;
                            if (activity != null) {
                                String resolveUrl = AppConfigHelper.resolveOssUrl(item.activity.linkUrl);
                                if (resolveUrl.equals(url)) {
                                    // The position id is written onto the activity object before
                                    // logging, so the tap is tied to the position where the match
                                    // was found.
                                    activity.posId = position.posId;
                                    OppActStat.logActLinkTap(activity);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
