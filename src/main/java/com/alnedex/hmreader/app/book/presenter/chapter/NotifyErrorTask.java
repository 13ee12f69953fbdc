/*
 * Delivers an error built by ChapterLoader.notifyError on the UI thread. The listener gets
 * onLoadFailed with that exception and then onLoadFinish; both are skipped when no listener was
 * given.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;

class NotifyErrorTask implements Runnable {
    final ChapterLoader loader;
    final ChapterLoadCallback listener;
    final IflyException error;

    NotifyErrorTask(ChapterLoader loader, ChapterLoadCallback listener, IflyException error) {
        this.loader = loader;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onLoadFailed(error);
            listener.onLoadFinish();
        }
    }
}
