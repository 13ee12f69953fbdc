package com.alnedex.hmreader.app.book.presenter.chapter;

import c.ak;
import c.i;
import c.j;

import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import java.io.IOException;

/**
 * 请求结束，保存到文件
 */
class ChapterResponseCallback implements j {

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
    public void onFailure(i call, IOException e) {
        Dispatch.getInstance().postByUIThread(new NotifyRequestFailed(this));
    }

    @Override
    public void onResponse(i call, ak response) throws IOException {
        if (response.c() != 200) {
            Dispatch.getInstance().postByUIThread(new NotifyHttpError(this));
        } else {
            byte[] bytes = response.h().e();
            loader.saveChapterData(bytes, book, siteId, chapterInfo.getChapterId(), loader.cacheEnabled);
            Dispatch.getInstance().postByUIThread(new NotifyResponseSaved(this));
        }
    }
}
