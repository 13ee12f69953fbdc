/*
 * Starts chapter-list loads for third-party novels from a given site through a cached
 * BookCatalogPresenter.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.app.book.presenter.BookCatalogPresenter;

final class ThirdNovelCallHandlerProvider implements CallHandlerProvider {
    private BookCatalogPresenter provider;

    @Override
    public CallHandler createCallHandler(Book book, String siteId, TextChapterInfoCallback callback) {
        // Same reuse rule as DefaultCallHandlerProvider: the same callback object keeps the
        // presenter, while the first call or a different callback builds a new one. The siteId is
        // passed on every call, so a reused presenter can still load from any site.
        TextChapterInfoCallback lastCallback = provider == null ? null : provider.getView();
        if (provider == null || lastCallback != callback) {
            provider = new BookCatalogPresenter(callback);
        }
        return provider.loadChaptersFromSite(book, siteId);
    }

    @Override
    public boolean isThirdParty() {
        return false;
    }
}
