/*
 * Wraps a chapter listener and forwards every event unchanged except success. A success is dropped
 * when the handler has been canceled; otherwise a non-null chapter is first stored in
 * ChapterRequest's cache under the book id, the site's id as text and the chapter index. The null
 * checks let callers pass no listener.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;

/**
 * 缓存加载成功的章节，并转发回调
 */
class ChapterCacheCallback implements ChapterLoadCallback {
    final ChapterRequest loader;
    final ChapterLoadCallback listener;
    final MultiCallHandler handler;
    final Book book;
    final SourceSite site;
    final TextChapterInfo chapterInfo;

    ChapterCacheCallback(ChapterRequest loader, ChapterLoadCallback listener, MultiCallHandler handler, Book book, SourceSite site, TextChapterInfo chapterInfo) {
        this.loader = loader;
        this.listener = listener;
        this.handler = handler;
        this.book = book;
        this.site = site;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onLoadStart() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    public void onLoadSuccess(TextChapter data) {
        // After cancellation neither caching nor the success callback happens, but failure, error,
        // pay and finish events still pass through, so a canceled load can still report
        // onLoadFinish.
        if (!handler.isCanceled()) {
            if (data != null) {
                // The numeric site id is turned into a string so the key matches the string site
                // id that CacheCheckCallback and SiteLookupCallback look up with.
                ChapterRequest.putCachedChapter(book.getBookId(), String.valueOf(site.siteId), chapterInfo.getChapterIndex(), data);
            }
            if (listener != null) {
                // A null chapter is still forwarded to the listener; it is only kept out of the
                // cache.
                listener.onLoadSuccess(data);
            }
        }
    }

    @Override
    public void onLoadFailed(IflyException exception) {
        if (listener != null) {
            listener.onLoadFailed(exception);
        }
    }

    @Override
    public void onChapterError(TextChapter chapter) {
        if (listener != null) {
            listener.onChapterError(chapter);
        }
    }

    @Override
    public void onPayChapter(TextChapter chapter) {
        if (listener != null) {
            listener.onPayChapter(chapter);
        }
    }

    @Override
    public void onLoadFinish() {
        if (listener != null) {
            listener.onLoadFinish();
        }
    }
}
