/*
 * Starts chapter-info loads for native books through a cached BookChaptersPresenter; the siteId
 * argument is ignored.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.app.book.presenter.BookChaptersPresenter;

final class DefaultCallHandlerProvider implements CallHandlerProvider {

    private BookChaptersPresenter provider;

    @Override
    public CallHandler createCallHandler(Book book, String siteId, TextChapterInfoCallback callback) {
        // The presenter is reused while the same callback object is passed, compared by identity.
        // Example: calls with A, A, then B create a presenter on the first and third calls only.
        TextChapterInfoCallback lastCallback = provider == null ? null : provider.getView();
        if (provider == null || (lastCallback != callback)) {
            provider = new BookChaptersPresenter(callback);
        }
        return provider.loadChapterInfo(book);
    }

    @Override
    public boolean isThirdParty() {
        return true;
    }
}
