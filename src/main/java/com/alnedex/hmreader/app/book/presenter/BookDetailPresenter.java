/*
 * Loads a book's details in two stages: a first book-info request, then, for third-party novels
 * only, a follow-up that picks the reading site and copies that site's latest-chapter data onto
 * the book. createCallHandler wraps the first request in a MultiCallHandler and routes its events
 * through BookDetailForwarder. The forwarder calls loadSiteUpdates, whose completion listener
 * either applies the loaded sites or falls back to loadBookDetail. loadBookDetail adds a site
 * request to the same handler. The helper classes read the package-visible listener field to
 * deliver results.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.app.book.callback.BookInfoLoadCallback;
import com.alnedex.hmreader.app.book.model.BookSitesModel;
import com.alnedex.hmreader.app.book.presenter.strategy.BookDetailLoader;
import com.alnedex.hmreader.common.config.BookSourceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取书籍详情的Presenter
 * 这边网络请求比较困难，因为需要根据第一个书籍信息的返回的结果再决定后续请求
 * 这边处理的比较有点硬
 */
public class BookDetailPresenter implements BookDetailLoader {

    /**
     * Used only by loadBookDetail; loadSiteUpdates goes through the static loadBookSites instead.
     */
    private BookSitesModel bookRepository = new BookSitesModel();
    BookInfoLoadCallback listener;

    public BookDetailPresenter(BookInfoLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public CallHandler createCallHandler(String bookId) {
        // The caller gets this composite handler, and the later stages add their calls to it.
        MultiCallHandler handler = new MultiCallHandler();
        BookInfoPresenter bookInfoPresenter = new BookInfoPresenter(new BookDetailForwarder(this, handler));
        handler.addCallHandler(bookInfoPresenter.createCallHandler(bookId));
        return handler;
    }

    void loadSiteUpdates(Book book, MultiCallHandler handler, BookDetailInfo info) {
        // The same empty list goes to loadBookSites and to the completion listener, which checks
        // it for entries once loading finishes.
        ArrayList<BookSitesUpdate> updates = new ArrayList<>();
        BookSitesModel.loadBookSites(book, updates, true, new SiteUpdateCompleteListener(this, updates, info, book, handler));
    }

    final void loadBookDetail(Book book, MultiCallHandler handler, BookDetailInfo info) {
        // Adding the request to the caller's handler keeps this follow-up under the handle that
        // createCallHandler returned.
        handler.addCallHandler(bookRepository.getBookSites(book.getBookId(), new SitesUpdateCallback(this, info)));
    }

    void applySiteUpdates(BookDetailInfo info, List<BookSitesUpdate> updates, boolean writeToDB) {
        // A missing book or an empty list returns early, so neither the stored source nor the
        // database changes.
        if (info == null || info.getBook() == null || ListUtils.isEmpty(updates)) {
            return;
        }
        Book book = info.getBook();
        BookSitesUpdate selectedBookSite = null;
        // Example: a stored source "12" with updates for siteIds 5 and 12 selects the second
        // entry. If no siteId matches, nothing is applied to the book, though the list may still
        // be saved.
        String selectSiteId = BookSourceStore.getBookSourceOf(info.getBook());
        if (!StringUtils.isBlank(selectSiteId)) {
            for (BookSitesUpdate update : updates) {
                if (selectSiteId.equals(String.valueOf(update.siteId))) {
                    selectedBookSite = update;
                    break;
                }
            }
        } else {
            // With no stored source, the first update becomes the book's source and is written to
            // BookSourceStore, so later loads match it.
            BookSitesUpdate update = updates.get(0);
            selectSiteId = String.valueOf(update.siteId);
            selectedBookSite = update;
            BookSourceStore.setBookSource(info.getBook(), selectSiteId);
        }
        // SiteUpdateCompleteListener passes false, so the sites it receives are applied without
        // being saved here.
        if (writeToDB) {
            BookSitesModel.saveBookSites(info.getBook().getBookId(), updates);
        }
        if (null != selectedBookSite) {
            applySiteUpdate(book, selectedBookSite);
        }
    }

    /**
     * Copies the selected site's chapter count, chapter id and name, word count, update time,
     * serial status, site id and site name onto the book. Each call hands the book's current value
     * to ifNull as the fallback, except word count, which falls back to an empty string.
     */
    public static final void applySiteUpdate(Book book, BookSitesUpdate update) {
        book.latestChapterCount = NumberUtils.ifNull(update.count, book.latestChapterCount);
        book.latestChapterId = NumberUtils.ifNull(update.chId, book.latestChapterId);
        book.latestChapterName = StringUtils.ifNull(update.chName, book.latestChapterName);
        book.words = NumberUtils.ifNull(update.words, "");
        book.updateTime = StringUtils.ifNull(update.upTime, book.updateTime);
        book.serialStatus = StringUtils.ifNull(update.status, book.serialStatus);
        book.siteId = StringUtils.ifNull(String.valueOf(update.siteId), book.siteName);
        book.siteName = StringUtils.ifNull(update.siteName, book.siteName);
    }


}
