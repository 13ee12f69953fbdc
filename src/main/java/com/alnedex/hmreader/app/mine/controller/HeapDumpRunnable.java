/*
 * Writes an hprof heap dump to the given file and reports progress through two toasts posted to
 * the UI thread.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Debug;

import com.iflytek.lab.handler.Dispatch;

import java.io.File;
import java.io.IOException;

class HeapDumpRunnable implements Runnable {

    final DebugActivity activity;
    final File dumpFile;

    HeapDumpRunnable(DebugActivity activity, File dumpFile) {
        this.activity = activity;
        this.dumpFile = dumpFile;
    }


    @Override
    public void run() {
        Dispatch.getInstance().postByUIThread(new DumpStartedToastRunnable(this));

        boolean success = true;
        try {
            // Blocks until the whole heap is written. Only IOException is caught, so any other
            // exception ends run without the result toast.
            Debug.dumpHprofData(dumpFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }

        // On success the message includes the file's absolute path.
        String msg = success ? "dump成功:" + dumpFile.getAbsolutePath() : "dump失败";
        Dispatch.getInstance().postByUIThread(new DumpResultToastRunnable(this, msg));
    }
}
