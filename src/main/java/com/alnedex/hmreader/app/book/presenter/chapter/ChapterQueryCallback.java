/*
 * Forwards the result of a single chapter content request to the presenter's listeners. A loaded
 * chapter goes to both listener and secondaryListener, while a null chapter or a failure goes only
 * to listener as an error. Start, finish, pay and per-chapter error notices are ignored.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;

class ChapterQueryCallback implements ChapterLoader.ChapterLoadCallback {

    final ChapterLoadPresenter presenter;

    ChapterQueryCallback(ChapterLoadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onPayChapter(TextChapter textChapter) {

    }

    @Override
    public void onLoadSuccess(TextChapter textChapter) {
        // A null chapter is treated as a failure with code -9999, so neither listener ever
        // receives a null chapter.
        if (textChapter != null) {
            if (presenter.listener != null) {
                presenter.listener.onChapterLoaded(presenter, textChapter);
            }
            if (presenter.secondaryListener != null) {
                presenter.secondaryListener.onTextChapterSelected(presenter, textChapter);
            }
        } else {
            IflyException exception = new IflyException("-9999", "查询章节出错");
            if (presenter.listener != null) {
                presenter.listener.onChapterError(presenter, exception);
            }
        }
    }

    @Override
    public void onLoadFailed(IflyException e) {
        if (presenter.listener != null) {
            presenter.listener.onChapterError(presenter, e);
        }
    }

    @Override
    public void onChapterError(TextChapter textChapter) {

    }

    @Override
    public void onLoadFinish() {

    }

}
