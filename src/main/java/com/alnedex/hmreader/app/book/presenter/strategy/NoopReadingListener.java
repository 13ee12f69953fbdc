/*
 * Reading-state listener that ignores bookmark and page events and reports every page as unmarked.
 * PresenterFactory uses it for third-party novels and for a null book.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.app.bean.TextChapter;

final class NoopReadingListener implements ReadingStateListener {
    @Override
    public void onBookmarkUpdated(Bookmark bookmark) {

    }

    @Override
    public void onPageChanged(String bookId, TextChapter.PageInfo pageInfo) {

    }

    @Override
    public boolean isPageMarked(String bookId, TextChapter.PageInfo pageInfo) {
        return false;
    }
}
