/*
 * Relays page-model events to the fragment: a shown chapter pushes the current read data to the
 * state listener if one is set, a hidden chapter opens the source site, an empty chapter set
 * resets the model and reloads, and index initialisation shows the first-read guide.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.common.widget.bookview.chapter.BookChapterModel;

/**
 * 翻页回调
 */

class BookViewPageListener implements BookChapterModel.PageListener {
    
    final BookReadFragment fragment;
    
    BookViewPageListener(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChapterShown(int pageIndex) {
        if (fragment.stateListener != null) {
            BookReadData data = fragment.getReadData();
            fragment.stateListener.onStateLoaded(data);
        }
    }

    @Override
    public void onChapterHidden(int pageIndex) {
        fragment.openSourceSite();
    }

    @Override
    public void onChaptersEmpty() {
        // Chapter 0, page -1 and mode 1 are set first, so loadCurrentChapter runs against that
        // reset state.
        fragment.pageModel.updateChapterAndPage(0, -1);
        fragment.pageModel.setMode(1);
        fragment.loadCurrentChapter();
    }

    @Override
    public void onPageIndexInit() {
        fragment.showFirstReadGuide();
    }
}
