/*
 * Handles the OkHttp result of a single chapter request. Transport failures become error code
 * "-9998" reported through the loader. Any response, whatever its status, is handed with these
 * fields to a ParseTask on the shared executor, so the body is read and parsed off the OkHttp
 * thread.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;

import java.io.IOException;

/**
 * 子线程解析html
 */
class ChapterHttpCallback implements Callback {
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
    public void onFailure(Call call, IOException e) {
        String errorMsg = e != null ? e.getMessage() : null;
        // A failure whose message is exactly "Canceled", as OkHttp gives for a canceled call, is
        // dropped, so a canceled request produces no onLoadFailed or onLoadFinish from here.
        if (!"Canceled".equals(errorMsg)) {
            loader.notifyError("-9998", "HTTP异常", e, listener);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        CommonExecutor.execute(new ParseTask(this, response));
    }
}
