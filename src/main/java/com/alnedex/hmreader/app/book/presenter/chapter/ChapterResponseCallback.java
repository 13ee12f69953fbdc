/*
 * Finishes a download started by fetchChapterFromNetwork. On a 200 it writes the raw body to disk
 * through saveChapterData and reports success; any other status or a transport failure reports
 * failure. Every outcome is posted to the UI thread and carries the original tag.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import java.io.IOException;

/**
 * 请求结束，保存到文件
 */
class ChapterResponseCallback implements Callback {

    final ChapterLoader loader;
    final ChapterLoader.LoadCallback callback;
    final Object tag;
    final Book book;
    final String siteId;
    final TextChapterInfo chapterInfo;

    ChapterResponseCallback(ChapterLoader loader, ChapterLoader.LoadCallback callback, Object tag, Book book, String siteId, TextChapterInfo chapterInfo) {
        this.loader = loader;
        this.callback = callback;
        this.tag = tag;
        this.book = book;
        this.siteId = siteId;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Dispatch.getInstance().postByUIThread(new NotifyRequestFailed(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() != 200) {
            // The body is closed unread so its connection is released.
            response.body().close();
            Dispatch.getInstance().postByUIThread(new NotifyHttpError(this));
        } else {
            // The whole body is read into memory on the OkHttp thread and saved before success is
            // posted, so the file exists by the time onSuccess runs.
            byte[] bytes = response.body().bytes();
            loader.saveChapterData(bytes, book, siteId, chapterInfo.getChapterId(), loader.cacheEnabled);
            Dispatch.getInstance().postByUIThread(new NotifyResponseSaved(this));
        }
    }
}
