/*
 * Reads a book's stored audio catalog on a background thread and posts the chapters, or the caught
 * error, to the UI thread. A finish notification follows.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.AudioChapterManager;

import java.util.List;

class LoadAudioChaptersTask implements Runnable {

    final AudioChapterPresenter presenter;
    final Book book;

    LoadAudioChaptersTask(AudioChapterPresenter presenter, Book book) {
        this.presenter = presenter;
        this.book = book;
    }

    @Override
    public void run() {
        try {
            // When the view is already null no query runs, yet PostAudioFinishTask is still
            // posted; that task checks the view again.
            if (presenter.view != null) {
                final List<AudioChapter> chapters = AudioChapterManager.getInstance().queryCatalog(book.getBookId());
                Dispatch.getInstance().postByUIThread(new PostAudioChaptersTask(this, chapters));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dispatch.getInstance().postByUIThread(
                    new PostAudioErrorTask(this, e));
        }
        Dispatch.getInstance().postByUIThread(new PostAudioFinishTask(this));
    }

}
