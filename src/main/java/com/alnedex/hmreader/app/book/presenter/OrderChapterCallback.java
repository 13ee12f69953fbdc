/*
 * Continues the read chain after a chapter order completes. The first ordered chapter is reported
 * as loaded. When the book has audio and the chain is not cancelled, its audio is looked up
 * through loadChapterContent on the shared handler; otherwise it is selected as text. Errors go to
 * the presenter's callback.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;

import java.util.List;

class OrderChapterCallback implements OrderListener {
    final BookReadPresenter presenter;
    final MultiCallHandler handler;
    final List chapterList;

    OrderChapterCallback(BookReadPresenter presenter, MultiCallHandler handler, List chapters) {
        this.presenter = presenter;
        this.handler = handler;
        this.chapterList = chapters;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onChapterOrdered(TextChapter firstChapter, OrderChapterInfo order) {
        // A null chapter ends here with no event, and so does a presenter without a callback,
        // because both the audio and text steps sit inside that check.
        if (firstChapter != null) {
            if (presenter.callback != null) {
                presenter.callback.onChapterLoaded(presenter, firstChapter);
                if (presenter.book.getHasAudio() && !handler.isCanceled()) {
                    CallHandler chapterContentLoader = presenter.loadChapterContent(firstChapter, chapterList);
                    handler.addCallHandler(chapterContentLoader);
                } else {
                    if (presenter.loadListener != null) {
                        presenter.loadListener.onTextChapterSelected(presenter, firstChapter);
                    }
                }

            }
        }

    }

    @Override
    public void onLoadError(IflyException exception) {
        if (presenter.callback != null) {
            presenter.callback.onChapterError(presenter, exception);
        }
    }

    @Override
    public void onLoadFinish() {

    }
}
