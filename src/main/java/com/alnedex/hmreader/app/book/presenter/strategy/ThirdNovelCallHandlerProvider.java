package com.alnedex.hmreader.app.book.presenter.strategy;

import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.app.book.presenter.ChapterInfoPresenter;

final class ThirdNovelCallHandlerProvider implements CallHandlerProvider {
    private ChapterInfoPresenter provider;

    @Override
    public CallHandler createCallHandler(Book book, String siteId, TextChapterInfoCallback callback) {
        TextChapterInfoCallback lastCallback = provider == null ? null : provider.getView();
        if (provider == null || lastCallback != callback) {
            provider = new ChapterInfoPresenter(callback);
        }
        return provider.loadChaptersFromSite(book, siteId);
    }

    @Override
    public boolean isThirdParty() {
        return false;
    }
}
