/*
 * Mirrors the download provider's rows as system notifications. Each refresh first queries running
 * or pending rows that want progress shown and posts one ongoing, custom-layout notification per
 * row. It then queries finished, visible rows and posts an auto-cancelling done or failed
 * notification for each. The provider row id is also the notification id, so a finished
 * notification replaces the progress one for the same download. The only state kept between
 * refreshes is the map of entries shown last time, used to cancel progress notifications whose
 * rows no longer match.
 */
package com.alnedex.hmreader.common.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.alnedex.hmreader.R;

import java.util.HashMap;

class DownloadNotifier {

    NotificationManager nm;
    private Context context;
    /**
     * Entries shown by the latest refresh, keyed by the decimal string of the row id; rebuilt on
     * every refresh.
     */
    private HashMap<String, DownloadEntry> downloadingArticles;

    DownloadNotifier(Context context) {
        this.context = context;
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        downloadingArticles = new HashMap<String, DownloadEntry>();
    }

    void refreshNotifications() {
        // Progress notifications go first because they cancel ids that left the running set; a
        // finished notification posted earlier under the same id would be cancelled with them.
        showDownloadingNotifications();
        showFinishedNotifications();
    }

    /**
     * Shows an ongoing progress notification for each running or pending
     * download that asks for one.
     */
    private void showDownloadingNotifications() {
        // Only rows with status 190 or 191, control 0 and a progress-notification request are
        // returned, ordered by id.
        Cursor cursor = context.getContentResolver().query(
                ArticleDownloadProvider.contentUri,
                new String[]{"_id",
                        "title",
                        "current_bytes",
                        "total_bytes"},
                "((status=191) OR (status=190)) AND (control=0) AND (notification_when_downloading=1)", null, "_id");
        if (cursor != null) {
            int idColumn = cursor.getColumnIndex("_id");
            int titleColumn = cursor.getColumnIndex("title");
            int currentBytesColumn = cursor.getColumnIndex("current_bytes");
            int totalBytesColumn = cursor.getColumnIndex("total_bytes");

            // Snapshot of the last refresh, taken before rebuilding, so ids that dropped out can
            // be found below.
            HashMap<String, DownloadEntry> previous = new HashMap<String, DownloadEntry>(downloadingArticles);
            downloadingArticles.clear();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                int max = cursor.getInt(totalBytesColumn);
                int progress = cursor.getInt(currentBytesColumn);
                String title = cursor.getString(titleColumn);
                // A null or empty title is shown as a fixed fallback text.
                if (title == null || title.length() == 0) {
                    title = "未知";
                }
                if (downloadingArticles.containsKey(cursor.getInt(idColumn))) {
                    DownloadEntry entry = downloadingArticles.get(Integer.toString(cursor.getInt(idColumn)));
                    entry.update(title, progress, max);

                } else {
                    // The map was just cleared, so each entry is new: update sets done to the
                    // row's current bytes and total to its total bytes, or to -1 when that total
                    // is zero or less.
                    DownloadEntry entry = new DownloadEntry();
                    entry.id = cursor.getInt(idColumn);
                    entry.update(title, progress, max);
                    downloadingArticles.put(Integer.toString(entry.id), entry);
                }
            }
            cursor.close();

            // Any id shown last time but absent now, i.e. a row whose status or flags no longer
            // match the query, has its progress notification removed.
            for (String key : previous.keySet()) {
                if (!downloadingArticles.containsKey(key)) {
                    nm.cancel(previous.get(key).id);
                }
            }

            for (DownloadEntry entry : downloadingArticles.values()) {
                Notification n = new Notification();
                n.icon = android.R.drawable.stat_sys_download;
                n.flags |= Notification.FLAG_ONGOING_EVENT;
                RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_downloading_bar);
                remoteView.setTextViewText(R.id.description, entry.description);
                remoteView.setTextViewText(R.id.title, entry.title);
                // An unknown total (-1) switches the bar to indeterminate mode.
                remoteView.setProgressBar(R.id.progress_bar, entry.progressTotal, entry.progressDone, entry.progressTotal == -1);
                remoteView.setTextViewText(R.id.progress_text, formatProgress(entry.progressTotal, entry.progressDone));
                n.contentView = remoteView;

                Intent intent = new Intent("lstar.mdl.intent.action.DOWNLOAD_LIST");
                intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());

                // Using the row URI as data keeps each PendingIntent distinct, even though request
                // code and flags are all 0.
                intent.setData(Uri.parse(ArticleDownloadProvider.contentUri + "/" + entry.id));
                n.contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

                // Posting again under the same id updates the existing notification in place.
                nm.notify(entry.id, n);
            }
        }
    }

    /**
     * Returns the whole-percent share: total 200 and done 50 give 100*50/200 = 25, so "25%". An
     * unknown (-1) or zero total gives an empty string. The arithmetic runs in long, so 100*done
     * cannot overflow int.
     */
    private String formatProgress(long total, long done) {
        if (total <= 0) {
            return "";
        }
        return (100 * done / total) + "%";
    }

    /**
     * Shows a notification for each finished download that is visible and
     * asks for one, either as failed or as complete.
     */
    private void showFinishedNotifications() {
        // Matches status 200 or above with visibility 1 and a finished-notification request;
        // columns are read below by their position in this projection.
        Cursor cursor = context.getContentResolver().query(ArticleDownloadProvider.contentUri,
                new String[]{"_id", "title", "current_bytes", "total_bytes",
                        "status", "_data", "last_modified"},
                "(status >= 200) AND (visibility=1) AND notification_when_downloaded=1", null, "_id");
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context);
                compatBuilder.setAutoCancel(true);
                String title = cursor.getString(1);
                if (TextUtils.isEmpty(title)) {
                    title = "未知";
                }

                Uri contentUri = Uri.parse(ArticleDownloadProvider.contentUri + "/" + cursor.getInt(0));
                String caption;
                Intent intent;
                // Failed rows send the list action on tap; successful ones send the open action
                // for that row.
                if (ArticleDownloadProvider.isStatusError(cursor.getInt(4))) {
                    compatBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
                    caption = context.getResources().getString(R.string.notification_download_failed);
                    intent = new Intent("lstar.mdl.intent.action.DOWNLOAD_LIST");
                } else {
                    compatBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                    caption = context.getResources().getString(R.string.notification_download_complete);
                    intent = new Intent("lstar.mdl.intent.action.DOWNLOAD_OPEN");
                }
                intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
                intent.setData(contentUri);

                compatBuilder.setContentTitle(title);
                compatBuilder.setContentText(caption);
                compatBuilder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, 0));
                // The timestamp comes from the row's last_modified column (index 6).
                compatBuilder.setWhen(cursor.getLong(6));
                Notification n = compatBuilder.build();
                // Uses the same id as the row's progress notification, so this replaces it.
                nm.notify(cursor.getInt(0), n);
            }
            cursor.close();
        }
    }

    private static class DownloadEntry {
        int id;
        String title;
        String description;
        int progressDone = 0;
        // -1 once any total size is unknown
        int progressTotal = 0;

        {
            title = "";
        }

        /**
         * Adds progress to progressDone and max to progressTotal. A non-positive max, or a total
         * already at -1, pins the total at -1 so it stays unknown. Example: a fresh entry updated
         * with 50 and 200 holds 50 of 200; updated again with 10 and 0, it holds 60 and -1.
         */
        void update(String title, int progress, int max) {
            this.progressDone += progress;
            if (max > 0 && this.progressTotal != -1) {
                this.progressTotal += max;
            } else {
                this.progressTotal = -1;
            }
            this.title = title;
        }
    }

}
