/*
 * Adapts a Runnable to the activity-result callback so a pay task can resume after the login
 * screen returns; the task runs whatever result code comes back.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.content.Intent;

import com.alnedex.hmreader.common.base.ActivityResultListener;

class ActivityResultRunnable implements ActivityResultListener {

    final ChapterPurchaser presenter;
    final Runnable runnable;

    ActivityResultRunnable(ChapterPurchaser presenter, Runnable runnable) {
        this.presenter = presenter;
        this.runnable = runnable;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        runnable.run();
    }
}
