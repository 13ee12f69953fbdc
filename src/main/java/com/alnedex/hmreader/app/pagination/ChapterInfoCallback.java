/*
 * Callback for the chapter info request made by ChapterDownloadTask.loadChapterInfo. On success it
 * requests download entries for the current user and book, one page of 100 entries starting from
 * the page that holds startIndex, and routes them to a new ChapterListCallback stored on the task.
 * An error ends the task with notifyFinish.
 */
package com.alnedex.hmreader.app.pagination;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.app.book.presenter.ChapterDownloadPresenter;
import com.alnedex.hmreader.app.user.UserManager;

import java.util.List;

class ChapterInfoCallback implements TextChapterInfoCallback {

    final ChapterDownloadTask parent;
    final int startIndex;

    ChapterInfoCallback(ChapterDownloadTask parent, int startIndex) {
        this.parent = parent;
        this.startIndex = startIndex;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(List<TextChapterInfo> list, String catalogue) {
        parent.chapterCallback = new ChapterListCallback(this);
        // Pages are numbered from 1 and hold 100 entries each. Example: startIndex 250 gives page
        // 250/100+1 = 3, which ChapterFilter then trims to ids from 250 on.
        new ChapterDownloadPresenter(parent.chapterCallback).downloadChapters(UserManager.getInstance().getUserId(), parent.book.getBookId(), (startIndex / 100) + 1, 100);
    }

    @Override
    public void onError(IflyException exception) {
        parent.notifyFinish();
    }

    @Override
    public void onFinish() {

    }
}
