/*
 * Shows the heap dump's outcome message in a long toast; HeapDumpRunnable posts it to the UI
 * thread after the dump ends.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.widget.Toast;

class DumpResultToastRunnable implements Runnable {
    final HeapDumpRunnable task;
    final String message;
    DumpResultToastRunnable(HeapDumpRunnable task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, message, Toast.LENGTH_LONG).show();
    }
}
