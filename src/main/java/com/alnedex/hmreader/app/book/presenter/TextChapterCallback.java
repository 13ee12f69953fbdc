/*
 * Receives the result of loading the opening text chapter in BookReadPresenter.loadTextChapter. A
 * loaded chapter is reported first. For a book with audio its audio is then looked up through
 * loadChapterContent on the shared handler, and a book without audio has the chapter selected as
 * text. Chapters that come back through onChapterError or onPayChapter also get the audio lookup
 * for an audio book. A book without audio is instead given the catalog and an order callback so
 * the chain can continue after purchase.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.TextChapter;

import java.util.List;

class TextChapterCallback implements ChapterLoader.ChapterLoadCallback {
    final BookReadPresenter presenter;
    final List chapterList;
    final MultiCallHandler handler;
    /**
     * This is the 1-based index of the requested chapter, passed on together with the catalog.
     */
    final int index;


    TextChapterCallback(BookReadPresenter presenter, List list, MultiCallHandler handler, int index) {
        this.presenter = presenter;
        this.chapterList = list;
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadSuccess(TextChapter chapter) {
        if (presenter.callback != null) {
            if (chapter == null) {
                IflyException exception = new IflyException("-1", "请求章节信息,返回null");
                presenter.callback.onChapterError(null, exception);
            } else {
                presenter.callback.onChapterLoaded(presenter, chapter);
                // For an audio book, ChapterAudioCallback later decides between audio and text, so
                // no selection is made here.
                if (presenter.book.hasAudio()) {
                    CallHandler chapterContentLoader = presenter.loadChapterContent(chapter, chapterList);
                    handler.addCallHandler(chapterContentLoader);
                } else {
                    if (presenter.loadListener != null) {
                        presenter.loadListener.onTextChapterSelected(presenter, chapter);
                    }
                }
            }

        }
    }

    @Override
    public void onLoadFailed(IflyException exception) {
        if (presenter.callback != null) {
            presenter.callback.onChapterError(presenter, exception);
        }

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onChapterError(TextChapter chapter) {
        // For an audio book the audio lookup starts before the chapter is reported. A book without
        // audio gets the order callback so OrderChapterCallback can resume the chain after the
        // chapter is bought.
        if (presenter.book.hasAudio()) {
            CallHandler chapterContentLoader = presenter.loadChapterContent(chapter, chapterList);
            handler.addCallHandler(chapterContentLoader);
        }
        presenter.callback.onChapterLoaded(presenter, chapter);
        if (!presenter.book.hasAudio()) {
            OrderListener orderCallback = presenter.createOrderCallback(chapterList, handler);
            presenter.callback.onChapterListLoaded(presenter, presenter.book, chapter, index, chapterList, orderCallback);
        }
    }

    @Override
    public void onPayChapter(TextChapter chapter) {
        // The steps here match onChapterError: audio lookup for an audio book, then the load
        // report, then the catalog with an order callback for a book without audio.
        if (presenter.book.hasAudio()) {
            CallHandler chapterContentLoader = presenter.loadChapterContent(chapter, chapterList);
            handler.addCallHandler(chapterContentLoader);
        }
        presenter.callback.onChapterLoaded(presenter, chapter);
        if (!presenter.book.hasAudio()) {
            OrderListener orderCallback = presenter.createOrderCallback(chapterList, handler);
            presenter.callback.onChapterListLoaded(presenter, presenter.book, chapter, index, chapterList, orderCallback);
        }
    }
}
