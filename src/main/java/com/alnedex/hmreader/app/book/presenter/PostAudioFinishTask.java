/*
 * Posted last by LoadAudioChaptersTask on each run; on the UI thread it sends onFinish to the view
 * when one is set.
 */
package com.alnedex.hmreader.app.book.presenter;

class PostAudioFinishTask implements Runnable {

    final LoadAudioChaptersTask task;

    PostAudioFinishTask(LoadAudioChaptersTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.presenter.view != null) {
            task.presenter.view.onFinish();
        }
    }

}
