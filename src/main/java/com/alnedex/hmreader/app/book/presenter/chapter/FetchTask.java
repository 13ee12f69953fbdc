/*
 * Network step of requestChapter, posted to the UI thread by LocalLoadTask when no usable local
 * file is found. It starts the OkHttp call for the chapter and stores it in the handler returned
 * to the caller, so a later cancel through that handler can reach the call.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import okhttp3.Call;

import com.iflytek.lab.handler.AsyncNetworkHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;

class FetchTask implements Runnable {
    final ChapterLoader loader;
    final Book book;
    final SourceSite site;
    final TextChapterInfo chapterInfo;
    final ChapterLoadCallback listener;
    final AsyncNetworkHandler handler;

    FetchTask(ChapterLoader loader, Book book, SourceSite site, TextChapterInfo chapterInfo, ChapterLoadCallback listener, AsyncNetworkHandler handler) {
        this.loader = loader;
        this.book = book;
        this.site = site;
        this.chapterInfo = chapterInfo;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        Call chapterCall = loader.startChapterCall(book, site, chapterInfo, listener);
        // The call is null when the chapter has no URL; the listener has already been told of that
        // failure.
        handler.setCall(chapterCall);
    }
}
