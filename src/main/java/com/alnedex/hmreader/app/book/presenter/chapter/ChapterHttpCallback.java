package com.alnedex.hmreader.app.book.presenter.chapter;

import c.ak;
import c.i;
import c.j;

import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoadCallback;

import java.io.IOException;

/**
 * 子线程解析html
 */
class ChapterHttpCallback implements j {
    final ChapterLoader loader;
    final ChapterLoadCallback listener;
    final SourceSite site;
    final Book book;
    final TextChapterInfo chapterInfo;

    ChapterHttpCallback(ChapterLoader loader, ChapterLoadCallback listener, SourceSite site, Book book, TextChapterInfo chapterInfo) {
        this.loader = loader;
        this.listener = listener;
        this.site = site;
        this.book = book;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onFailure(i call, IOException e) {
        String errorMsg = e != null ? e.getMessage() : null;
        if (!"Canceled".equals(errorMsg)) {
            loader.notifyError("-9998", "HTTP异常", e, listener);
        }
    }

    @Override
    public void onResponse(i call, ak response) {
        CommonExecutor.execute(new ParseTask(this, response));
    }
}
