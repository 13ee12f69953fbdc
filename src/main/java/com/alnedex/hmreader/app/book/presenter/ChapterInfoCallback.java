/*
 * Receives a chapter list from the network for BookChaptersPresenter, links each chapter to its
 * neighbors, saves the list through ChapterCatalogManager and hands it to the view. When the
 * request fails, it falls back to the cached catalog and reports an error only when no cached
 * chapters exist. Every view call first checks that the weak reference still holds a view.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;

import java.util.List;

class ChapterInfoCallback extends ActionCallback<List<TextChapterInfo>> {

    final Book book;
    final BookChaptersPresenter presenter;

    ChapterInfoCallback(BookChaptersPresenter chaptersPresenter, Book book1) {
        presenter = chaptersPresenter;
        book = book1;
    }

    /**
     * Each chapter gets the book id, the VT9 flag, a 1-based index as a string, and the ids of its
     * previous and next chapters, with "-1" at either end. Example: chapter ids 11, 12 and 13 give
     * the middle chapter index "2", previous "11" and next "13"; the first chapter gets previous
     * "-1".
     */
    public void processChapters(List chapters) {
        for (int i = 0; i < chapters.size(); i++) {
            TextChapterInfo chapterInfo = (TextChapterInfo) chapters.get(i);
            chapterInfo.setBookId(book.getBookId());
            chapterInfo.setVT9(book.isVt9Book());
            chapterInfo.setChapterIndex(String.valueOf(i + 1));
            try {
                if (i == 0) {
                    chapterInfo.setPreChapterId(String.valueOf(-1));
                } else if ((chapters.get(i - 1) != null)) {
                    String s = String.valueOf(((TextChapterInfo) chapters.get(i - 1)).getChapterId());
                    chapterInfo.setPreChapterId(s);
                }
            } catch (Exception e) {
                chapterInfo.setPreChapterId(String.valueOf(-1));
                e.printStackTrace();
            }
            try {
                if (i == chapters.size() - 1) {
                    chapterInfo.setNextChapterId(String.valueOf(-1));
                } else if ((chapters.get(i + 1) != null)) {
                    String s = String.valueOf(((TextChapterInfo) chapters.get(i + 1)).getChapterId());
                    chapterInfo.setNextChapterId(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                chapterInfo.setNextChapterId(String.valueOf(-1));
            }
        }
        // The list is saved only after every chapter is linked, so the cache holds the linked
        // form.
        ChapterCatalogManager.getInstance().saveCatalog(book, "", chapters);
        if ((presenter.viewRef != null) && (presenter.viewRef.get() != null)) {
            ((TextChapterInfoCallback) presenter.viewRef.get()).onSuccess(chapters, null);
        }
    }

    @Override
    public void onResponse(List<TextChapterInfo> response) {
        processChapters((List) response);
    }

    @Override
    public void onStart() {
        super.onStart();
        if ((presenter.viewRef != null) && (presenter.viewRef.get() != null)) {
            ((TextChapterInfoCallback) presenter.viewRef.get()).onStart();
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        // A cached catalog wins over the error: a non-empty list is delivered as a success and the
        // exception is dropped.
        List chapters = ChapterCatalogManager.getInstance().loadCatalog(book, "");
        if (ListUtils.isNotEmpty(chapters)) {
            TextChapterInfoCallback view = null;
            if (presenter.viewRef != null) {
                view = (TextChapterInfoCallback) presenter.viewRef.get();
            }
            if (view != null) {
                view.onSuccess(chapters, null);
            }
            return;
        }
        if ((presenter.viewRef != null) && (presenter.viewRef.get() != null)) {
            ((TextChapterInfoCallback) presenter.viewRef.get()).onError(exception);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if ((presenter.viewRef != null) && (presenter.viewRef.get() != null)) {
            ((TextChapterInfoCallback) presenter.viewRef.get()).onFinish();
        }
    }
}
