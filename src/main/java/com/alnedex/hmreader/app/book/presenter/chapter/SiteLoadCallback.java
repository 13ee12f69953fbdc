/*
 * Bridges site resolution to catalog loading for loadAudio. Once the site is known, possibly as
 * null, it starts the catalog request and adds that request's handler to the group already
 * returned to the caller.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;

class SiteLoadCallback implements ChapterLoadPresenter.SiteCallback {

    final ChapterLoadPresenter presenter;
    final Book book;
    /**
     * Passed through unchanged as the 1-based position that ChapterListCallback parses.
     */
    final String chapterIndex;
    final MultiCallHandler handlerGroup;

    SiteLoadCallback(ChapterLoadPresenter presenter, Book book, String chapterIndex, MultiCallHandler handlerGroup) {
        this.presenter = presenter;
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.handlerGroup = handlerGroup;
    }

    @Override
    public void onSiteResolved(SourceSite site) {
        CallHandler bookDetailHandler = presenter.loadFromSite(book, site, chapterIndex);
        handlerGroup.addCallHandler(bookDetailHandler);
    }

}
