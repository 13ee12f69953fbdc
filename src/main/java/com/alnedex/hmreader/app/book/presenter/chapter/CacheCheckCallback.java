/*
 * Once a site id is known, asks ChapterRequest for a cached chapter keyed by book id, site id and
 * chapter index. A hit goes straight to the listener; a miss asks the loader to load the chapter
 * from that site id under the same handler.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;

class CacheCheckCallback implements ChapterRequest.SiteIdCallback {
    final ChapterRequest loader;
    final TextChapterInfo chapterInfo;
    final ChapterLoadCallback listener;
    final MultiCallHandler handler;

    CacheCheckCallback(ChapterRequest loader, TextChapterInfo chapterInfo, ChapterLoadCallback listener, MultiCallHandler handler) {
        this.loader = loader;
        this.chapterInfo = chapterInfo;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onSiteIdResolved(Book book, String siteId) {
        // The key uses the chapter index, not the chapter id, matching what ChapterCacheCallback
        // stores with putCachedChapter.
        TextChapter chapter = ChapterRequest.getCachedChapter(book.getBookId(), siteId, chapterInfo.getChapterIndex());
        if (chapter != null) {
            if (listener != null) {
                // A cache hit reports success then finish, with no onLoadStart before them.
                listener.onLoadSuccess(chapter);
                listener.onLoadFinish();
            }
        } else {
            loader.loadChapterFromSiteId(handler, book, siteId, listener);
        }
    }
}
