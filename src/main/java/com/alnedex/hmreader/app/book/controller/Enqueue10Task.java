/*
 * Runs on a background thread and queues up to ten chapters after the current one. It recomputes
 * the position in the fragment's chapter list and posts the count toast to the UI thread before
 * the loop. It then queues each chapter with no callback. If the current chapter is not in the
 * list, it does nothing.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.common.util.DownloadUtils;

class Enqueue10Task implements Runnable {
    final AudioDownloadFragment owner;

    Enqueue10Task(AudioDownloadFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        int position = owner.chapters.indexOf(owner.currentChapter);
        if (position == -1) {
            return;
        }
        int count = (owner.chapters.size() - position - 1) >= 10 ? 10 : owner.chapters.size() - position - 1;
        Dispatch.getInstance().postDelayedByUIThread(new Enqueue10Notify(count), 0);
        for (int i = 0; i < count; i++) {
            AudioChapter chapter = owner.chapters.get(position + 1 + i);
            DownloadUtils.downloadBookChapter(owner.book, chapter, null);
        }
    }
}
