/*
 * Runs on the UI thread to hand the chapters read by LoadAudioChaptersTask to the audio presenter
 * view's onSuccess.
 */
package com.alnedex.hmreader.app.book.presenter;

import java.util.List;

class PostAudioChaptersTask implements Runnable {

    final LoadAudioChaptersTask task;
    final List chapters;

    PostAudioChaptersTask(LoadAudioChaptersTask task, List chapters) {
        this.task = task;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        task.presenter.view.onSuccess(chapters);
    }

}
