/*
 * Handles the text catalog loaded by BookReadPresenter.loadBook. On success it fills in the book's
 * chapter count if unknown and reports the list to the presenter's callback. For a non-empty list
 * it then starts the audio catalog request and the text chapter load on the shared handler. An
 * error is reported with a null list.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;

import java.util.List;

class ChapterListCallback implements TextChapterInfoCallback {
    final BookReadPresenter presenter;
    final MultiCallHandler handler;

    ChapterListCallback(BookReadPresenter presenter, MultiCallHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(List<TextChapterInfo> list, String msg) {
        boolean empty = ListUtils.isEmpty(list);
        if (!empty && presenter.book != null && presenter.book.getLatestChapterCount() == 0) {
            presenter.book.setLatestChapterCount(list.size());
        }
        if (presenter.callback != null) {
            // This exception goes with every success report, and the receiver can use it when the
            // list is empty.
            IflyException exception = new IflyException("-1", "目录为空");
            presenter.callback.onChapterOrdered(presenter, true, list, msg, exception);
        }
        if (!empty) {
            // The audio catalog handler is added before the text load, so both requests belong to
            // the same chain.
            CallHandler chapterLoader = presenter.createChapterLoader();
            handler.addCallHandler(chapterLoader);
            presenter.loadTextChapter(list, handler);
        }
    }





    @Override
    public void onFinish() {

    }

    @Override
    public void onError(IflyException exception) {
        if (presenter.callback != null) {
            presenter.callback.onChapterOrdered(presenter, false, null, null, exception);
        }

    }


}
