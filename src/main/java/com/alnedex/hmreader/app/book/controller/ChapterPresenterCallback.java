/*
 * Mirrors a chapter load onto the book view for ChapterLoadListener2, reaching the fragment
 * through that listener. The view is disabled when loading starts and enabled again in
 * onLoadFinish; a non-null loaded chapter is added to the page model and the pages are reset.
 * Failed, pay and error events change nothing here, so the view is enabled again only through
 * onLoadFinish.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;

class ChapterPresenterCallback implements ChapterLoader.ChapterLoadCallback {
    
    final ChapterLoadListener2 listener;
    
    ChapterPresenterCallback(ChapterLoadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadStart() {
        listener.fragment.bookView.setEnabled(false);
    }

    @Override
    public void onLoadSuccess(TextChapter textChapter) {
        if (textChapter != null) {
            listener.fragment.pageModel.addChapter(textChapter);
            listener.fragment.bookView.resetPages();
        }
    }

    @Override
    public void onLoadFailed(IflyException e) {

    }

    @Override
    public void onPayChapter(TextChapter payChapter) {

    }

    @Override
    public void onChapterError(TextChapter chapter) {

    }

    @Override
    public void onLoadFinish() {
        listener.fragment.bookView.setEnabled(true);
    }
}
