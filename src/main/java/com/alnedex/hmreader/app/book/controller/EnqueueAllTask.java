/*
 * Runs on a background thread and queues every chapter after the current one. The count, equal to
 * the chapter total minus position minus one, is posted to the UI thread as a toast before the
 * loop starts. If the current chapter is not found, nothing is queued.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.common.util.DownloadUtils;

class EnqueueAllTask implements Runnable {
    final AudioDownloadFragment owner;

    EnqueueAllTask(AudioDownloadFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        int position = owner.chapters.indexOf(owner.currentChapter);
        if (position == -1) {
            return;
        }
        int count = owner.chapters.size() - position - 1;
        Dispatch.getInstance().postDelayedByUIThread(new EnqueueAllNotify(count), 0);
        for (int i = position + 1; i < owner.chapters.size(); i++) {
            AudioChapter chapter = owner.chapters.get(i);
            DownloadUtils.downloadBookChapter(owner.book, chapter, null);
        }
    }
}
