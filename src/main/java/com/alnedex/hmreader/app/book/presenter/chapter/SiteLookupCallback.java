/*
 * Handles the source-site lookup for a load run under a MultiCallHandler. It takes the first
 * returned site and checks ChapterRequest's chapter cache, using the chapter info that
 * ChapterRequest recorded for this handler. It then reports the cached chapter or asks
 * ChapterRequest to load from that site; a lookup error reaches the listener as failure then
 * finish.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.callback.SourceSiteCallback;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;

import java.util.List;

class SiteLookupCallback implements SourceSiteCallback {

    final ChapterRequest loader;
    final Book book;
    final String siteId;
    final ChapterLoadCallback listener;
    final MultiCallHandler handler;

    SiteLookupCallback(ChapterRequest loader, Book book, String siteId, ChapterLoadCallback listener, MultiCallHandler handler) {
        this.loader = loader;
        this.book = book;
        this.siteId = siteId;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onSuccess(List<SourceSite> list) {
        // Only the first site is used, so the list must be non-empty.
        SourceSite site = list.get(0);
        // The cache key uses the siteId given to this callback rather than the returned site's id,
        // while the load below uses the returned site.
        TextChapter chapter = ChapterRequest.getCachedChapter(book.getBookId(), siteId, loader.chapterByRequest.get(handler).getChapterIndex());
        if (chapter != null) {
            if (listener != null) {
                listener.onLoadSuccess(chapter);
                listener.onLoadFinish();
            }
        } else {
            loader.loadChapterFromSite(handler, book, site, listener);
        }
    }

    @Override
    public void onError(IflyException exception) {
        if (listener != null) {
            listener.onLoadFailed(exception);
            listener.onLoadFinish();
        }
    }
}
