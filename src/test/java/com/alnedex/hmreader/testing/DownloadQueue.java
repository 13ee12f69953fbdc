package com.alnedex.hmreader.testing;

import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.alnedex.hmreader.common.download.DownloadReceiver;
import com.alnedex.hmreader.common.download.DownloadService;
import com.alnedex.hmreader.common.download.DownloadedProvider;
import com.alnedex.hmreader.common.download.DownloadingProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Plays the system's part in the app's download queue, which Robolectric doesn't do for it. */
public final class DownloadQueue {

    private DownloadQueue() {
    }

    /** The manifest's download providers, and its receiver that takes finished rows (Robolectric delivers no broadcast to it). */
    public static void prepare() {
        Robolectric.setupContentProvider(DownloadingProvider.class);
        Robolectric.setupContentProvider(DownloadedProvider.class);
        RuntimeEnvironment.getApplication().registerReceiver(new DownloadReceiver(),
                new IntentFilter("com.alnedex.hmread.intent.action.DOWNLOAD_MOVE"));
    }

    /** Runs the queue: the system starts the service that the provider asks for. */
    public static void run() {
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
    }

    /** The rows of the given download table that belong to the given book. */
    public static int rows(Uri table, String bookId) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, "outer_id=?", new String[]{bookId}, null);
        int n = c == null ? 0 : c.getCount();
        if (c != null) {
            c.close();
        }
        return n;
    }
}
