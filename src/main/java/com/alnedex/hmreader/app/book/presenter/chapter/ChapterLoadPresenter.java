/*
 * Loads one text chapter for audio playback in stages. loadAudio resolves the book's source site,
 * loadFromSite fetches the catalog through it, and loadChapterContent requests the chosen
 * chapter's text. Each stage hands off through callback classes in this package. The callbacks
 * read listener and secondaryListener, skip reporting when they are null, and so rely on
 * withConfigs and withCacheOptions being called before loading.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.AudioListener;
import com.alnedex.hmreader.app.book.presenter.BookCatalogPresenter;
import com.alnedex.hmreader.app.book.presenter.BookDetailPresenter;
import com.alnedex.hmreader.app.book.presenter.ChapterLoadListener;
import com.alnedex.hmreader.app.book.presenter.ChapterSelectListener;
import com.alnedex.hmreader.app.book.presenter.SiteRuleStore;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;
import com.alnedex.hmreader.common.config.BookSourceStore;

import java.util.List;

public class ChapterLoadPresenter implements AudioChapterLoader {

    /**
     * Set by withConfigs; receives catalog, chapter and error events, and when null those events
     * are dropped.
     */
    ChapterLoadListener listener;
    /**
     * Set by withCacheOptions; told only of chapters that loaded successfully.
     */
    ChapterSelectListener secondaryListener;

    @Override
    public AudioChapterLoader withConfigs(ChapterLoadListener ordered) {
        this.listener = ordered;
        return this;
    }

    @Override
    public AudioChapterLoader withCacheOptions(ChapterSelectListener callback) {
        secondaryListener = callback;
        return this;
    }

    /**
     * The AudioListener argument is not kept.
     */
    @Override
    public AudioChapterLoader withCallbacks(AudioListener audioListener) {
        return this;
    }

    @Override
    public CallHandler loadAudio(final Book book, AudioChapter node,
                                                        final String chapterId, final int seq) {
        // resolveSite returns no handler, so only the catalog request added later by
        // SiteLoadCallback joins this group.
        MultiCallHandler handlerGroup = new MultiCallHandler();
        resolveSite(book, new SiteLoadCallback(this, book, chapterId, handlerGroup));
        return handlerGroup;
    }

    @Override
    public CallHandler loadAudioChapters(Book book, AudioChapter node, List<TextChapterInfo> chapters) {
        return null;
    }

    /**
     * site may be null; the book then keeps its current site fields, and ChapterListCallback
     * fetches the site from the catalog's siteId afterward.
     */
    CallHandler loadFromSite(final Book tempBook, SourceSite site, final String chapterId) {
        BookCatalogPresenter bookCatalogPresenter = new BookCatalogPresenter(new ChapterListCallback(this, chapterId, site, tempBook));
        if (site != null) {
            tempBook.setSiteId(String.valueOf(site.siteId));
            tempBook.setSiteName(site.name);
        }
        return bookCatalogPresenter.loadChapters(tempBook);
    }

    void loadChapterContent(Book book, SourceSite site, TextChapterInfo chapterInfo) {
        ChapterRequest chapterRequest = new ChapterRequest();
        // Presetting the site lets ChapterRequest skip its own site-id and site-rule lookups.
        chapterRequest.setSite(site);
        chapterRequest.loadChapter(book, chapterInfo, null, new ChapterQueryCallback(this));
    }

    /**
     * When allowEmpty is true, a missing or failed site reaches the callback as null. When it is
     * false, the listener gets a chapter error and the callback is not called.
     */
    void fetchSiteList(String siteId, SiteCallback callback, boolean allowEmpty) {
        SiteRuleStore sourceSitePresenter = new SiteRuleStore(new SiteListCallback(this, callback, allowEmpty));
        sourceSitePresenter.fetchSite(siteId);
    }

    private void resolveSite(Book book, SiteCallback callback) {
        String siteId = BookSourceStore.getBookSourceOf(book);
        // With no locally stored source, book details are loaded first, and BookInfoCallback2
        // reads the source from them.
        if (StringUtils.isBlank(siteId)) {
            new BookDetailPresenter(new BookInfoCallback2(this, callback)).createCallHandler(book.getBookId());
        } else {
            fetchSiteList(siteId, callback, true);
        }
    }

    /**
     * Receives the resolved site, or null when none was found and the lookup allowed an empty
     * result.
     */
    interface SiteCallback {
        void onSiteResolved(SourceSite site);
    }

}
