/*
 * Runs on the UI thread to convert the exception caught while reading the audio catalog into an
 * IflyException. It passes that exception to the view if one is still set.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;

class PostAudioErrorTask implements Runnable {

    final LoadAudioChaptersTask task;
    final Exception error;

    PostAudioErrorTask(LoadAudioChaptersTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        if (task.presenter.view != null) {
            task.presenter.view.onError(IflyException.getException(error));
        }
    }

}
