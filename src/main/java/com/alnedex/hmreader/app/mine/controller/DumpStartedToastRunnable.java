/*
 * Shows a long toast saying a memory dump has started; HeapDumpRunnable posts it to the UI thread
 * first.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.widget.Toast;

class DumpStartedToastRunnable implements Runnable {
    final HeapDumpRunnable task;
    DumpStartedToastRunnable(HeapDumpRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, "正在dump内存信息", Toast.LENGTH_LONG).show();
    }
}
