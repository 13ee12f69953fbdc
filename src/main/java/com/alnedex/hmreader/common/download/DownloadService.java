/*
 * Runs the queue of the downloading table. Every start (a row inserted, control written, the
 * download manager opened, a DOWNLOAD_WAKEUP alarm) makes the worker thread read the table again;
 * it downloads the ready rows one after the other over HTTP into the path of their _data column,
 * resuming from current_bytes where the partial file is still there, and writes status,
 * current_bytes, total_bytes, mimetype and etag back through DownloadingProvider so that the
 * download list, DownloadUtils and DownloadHelper see the progress. A finished row (status 200) is
 * handed to DownloadReceiver with DOWNLOAD_MOVE, which moves it into the downloaded table. Network
 * failures mark the row blocked (193) and retry after DownloadInfo.nextRetryTime through a wake-up
 * alarm; pausing (control 1) puts the row back to pending (190); a deleted row stops its transfer.
 */
package com.alnedex.hmreader.common.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.webkit.MimeTypeMap;

import com.iflytek.lab.util.Logging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadService extends Service {

    private static final String TAG = "Download";

    /** failures in a row after which a row is given up */
    private static final int MAX_RETRIES = 5;
    /** status of a row given up after MAX_RETRIES network failures */
    static final int STATUS_TOO_MANY_RETRIES = 495;
    /** least interval between two progress writes */
    private static final long PROGRESS_INTERVAL = 500;

    private static final String[] PROJECTION = new String[]{"_id", "uri", "_data", "title", "mimetype",
            "control", "status", "numfailed", "current_bytes", "last_modified", "total_bytes", "method",
            "etag", "scaned"};

    private Thread worker;
    private boolean pendingUpdate;
    private int lastStartId;
    private DownloadNotifier notifier;

    @Override
    public void onCreate() {
        super.onCreate();
        Logging.d(TAG, "DownloadService onCreate");
        notifier = new DownloadNotifier(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        updateFromProvider(startId);
        return START_NOT_STICKY;
    }

    /** asks the worker to read the table again, starting it when it does not run */
    private void updateFromProvider(int startId) {
        synchronized (this) {
            lastStartId = startId;
            pendingUpdate = true;
            if (worker == null) {
                worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runQueue();
                    }
                }, "DownloadService");
                worker.start();
            }
        }
    }

    private void runQueue() {
        boolean firstPass = true;
        while (true) {
            synchronized (this) {
                if (!pendingUpdate) {
                    worker = null;
                    // a start that came in meanwhile keeps the service
                    stopSelf(lastStartId);
                    return;
                }
                pendingUpdate = false;
            }

            long now = System.currentTimeMillis();
            long wakeUpAt = Long.MAX_VALUE;
            DownloadInfo next = null;
            for (DownloadInfo info : readRows()) {
                // a row left running by an earlier process is queued again
                if (firstPass && ArticleDownloadProvider.isRunning(info.status)) {
                    info.status = ArticleDownloadProvider.STATUS_PENDING;
                    updateRow(info.id, statusValues(info.status));
                }
                // new rows come without a status: they are pending from now on (a paused one too, so
                // that the queue lists it)
                if (info.status == 0) {
                    info.status = ArticleDownloadProvider.STATUS_PENDING;
                    updateRow(info.id, statusValues(info.status));
                }
                if (next == null && info.isReadyToStart(now)) {
                    next = info;
                } else if (info.control == 0 && ArticleDownloadProvider.isBlockedOnNetwork(info.status)
                        && info.numFailed > 0) {
                    wakeUpAt = Math.min(wakeUpAt, info.nextRetryTime());
                }
            }
            firstPass = false;
            notifier.refreshNotifications();

            if (next != null) {
                download(next);
                notifier.refreshNotifications();
                synchronized (this) {
                    // the next ready row is taken in the next pass
                    pendingUpdate = true;
                }
            } else if (wakeUpAt != Long.MAX_VALUE) {
                scheduleWakeUp(wakeUpAt);
            }
        }
    }

    private List<DownloadInfo> readRows() {
        List<DownloadInfo> infos = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ArticleDownloadProvider.contentUri, PROJECTION, null, null, "_id");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    infos.add(new DownloadInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6),
                            cursor.getInt(7), 0, cursor.getInt(8), cursor.getLong(9), cursor.getInt(10),
                            cursor.getInt(11), cursor.getString(12), cursor.getInt(13) != 0));
                }
            } finally {
                cursor.close();
            }
        }
        return infos;
    }

    private Uri rowUri(int id) {
        return ContentUris.withAppendedId(ArticleDownloadProvider.contentUri, id);
    }

    /** @return false when the row no longer exists */
    private boolean updateRow(int id, ContentValues values) {
        return getContentResolver().update(rowUri(id), values, null, null) > 0;
    }

    private static ContentValues statusValues(int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return values;
    }

    /** @return the control column of the row, or -1 when the row was deleted */
    private int readControl(int id) {
        int control = -1;
        Cursor cursor = getContentResolver().query(rowUri(id), new String[]{"control"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                control = cursor.getInt(0);
            }
            cursor.close();
        }
        return control;
    }

    private void download(DownloadInfo info) {
        Logging.d(TAG, "start download:\n" + info.describe());
        if (info.localUri == null || info.uri == null) {
            finish(info, ArticleDownloadProvider.STATUS_NOT_ACCEPTABLE);
            return;
        }
        info.status = ArticleDownloadProvider.STATUS_RUNNING;
        if (!updateRow(info.id, statusValues(info.status))) {
            return;
        }
        if (!DownloadUtils.isNetworkConnected(this)) {
            blockOnNetwork(info);
            return;
        }

        File file = new File(info.localUri);
        long resumeFrom = info.currentBytes > 0 && file.length() == info.currentBytes ? info.currentBytes : 0;
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(info.uri);
        } catch (IllegalArgumentException e) {
            finish(info, ArticleDownloadProvider.STATUS_NOT_ACCEPTABLE);
            return;
        }
        if (resumeFrom > 0) {
            builder.header("Range", "bytes=" + resumeFrom + "-");
            if (info.etag != null) {
                builder.header("If-Range", info.etag);
            }
        }

        Response response = null;
        OutputStream out = null;
        try {
            response = HttpClientManager.getInstance().execute(builder.build());
            int code = response.code();
            ResponseBody body = response.body();
            if (body == null || (code != 200 && code != 206)) {
                finish(info, code >= 400 && code < 600 ? code : ArticleDownloadProvider.STATUS_NOT_ACCEPTABLE);
                return;
            }
            String mimeType = body.contentType() != null ? body.contentType().type() + "/" + body.contentType().subtype()
                    : guessMimeType(info.localUri);
            long length = body.contentLength();
            if (code == 206) {
                out = new FileOutputStream(file, true);
            } else {
                // a fresh transfer into the row's destination: the old partial file is dropped
                resumeFrom = 0;
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    finish(info, ArticleDownloadProvider.STATUS_FILE_ERROR);
                    return;
                }
                out = new FileOutputStream(file, false);
            }

            long total = length >= 0 ? resumeFrom + length : -1;
            ContentValues start = new ContentValues();
            start.put("mimetype", mimeType);
            start.put("total_bytes", total);
            start.put("current_bytes", resumeFrom);
            start.put("etag", response.header("ETag"));
            if (!updateRow(info.id, start)) {
                out.close();
                return;
            }

            long done = resumeFrom;
            long lastWrite = System.currentTimeMillis();
            byte[] buffer = new byte[8192];
            InputStream in = body.byteStream();
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                long now = System.currentTimeMillis();
                if (now - lastWrite >= PROGRESS_INTERVAL) {
                    lastWrite = now;
                    int control = readControl(info.id);
                    if (control != 0) {
                        // deleted (-1) or paused (1): paused rows wait as pending for their resume
                        out.flush();
                        if (control > 0) {
                            ContentValues paused = statusValues(ArticleDownloadProvider.STATUS_PENDING);
                            paused.put("current_bytes", done);
                            updateRow(info.id, paused);
                        }
                        notifier.nm.cancel(info.id);
                        return;
                    }
                    ContentValues progress = new ContentValues();
                    progress.put("current_bytes", done);
                    updateRow(info.id, progress);
                }
            }
            out.flush();

            ContentValues success = statusValues(200);
            success.put("current_bytes", done);
            success.put("total_bytes", done);
            success.put("numfailed", 0);
            success.put("last_modified", System.currentTimeMillis());
            notifier.nm.cancel(info.id);
            if (updateRow(info.id, success)) {
                Intent move = new Intent("com.alnedex.hmread.intent.action.DOWNLOAD_MOVE");
                move.setClassName(getPackageName(), DownloadReceiver.class.getName());
                move.setData(rowUri(info.id));
                sendBroadcast(move);
            }
            Logging.d(TAG, "download done: " + info.localUri);
        } catch (FileNotFoundException e) {
            Logging.d(TAG, "download file error: " + e);
            finish(info, ArticleDownloadProvider.STATUS_FILE_ERROR);
        } catch (IOException e) {
            Logging.d(TAG, "download failed: " + e);
            blockOnNetwork(info);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (response != null) {
                response.close();
            }
        }
    }

    /** a network failure: the row waits for its retry time, or fails after MAX_RETRIES */
    private void blockOnNetwork(DownloadInfo info) {
        info.numFailed++;
        if (info.numFailed > MAX_RETRIES) {
            finish(info, STATUS_TOO_MANY_RETRIES);
            return;
        }
        ContentValues values = statusValues(ArticleDownloadProvider.STATUS_BLOCKED_ON_NETWORK);
        values.put("numfailed", info.numFailed);
        values.put("last_modified", System.currentTimeMillis());
        File file = new File(info.localUri);
        values.put("current_bytes", file.exists() ? file.length() : 0);
        updateRow(info.id, values);
    }

    /** ends a row with an error status */
    private void finish(DownloadInfo info, int status) {
        Logging.d(TAG, "download ended with status " + status + ": " + info.uri);
        ContentValues values = statusValues(status);
        values.put("last_modified", System.currentTimeMillis());
        notifier.nm.cancel(info.id);
        updateRow(info.id, values);
    }

    private void scheduleWakeUp(long when) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent("lstar.mdl.intent.action.DOWNLOAD_WAKEUP");
        intent.setClassName(getPackageName(), DownloadReceiver.class.getName());
        alarmManager.set(AlarmManager.RTC_WAKEUP, when,
                PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static String guessMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : "application/octet-stream";
    }
}
