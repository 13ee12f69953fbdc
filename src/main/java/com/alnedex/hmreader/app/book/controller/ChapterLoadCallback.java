/*
 * Routes chapter loader events to the fragment. Order, content and list events act only when the
 * loader is the fragment's audioLrcPresenter, so events from any other loader are dropped. Error
 * handling carries no such check and runs for every loader.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoadListener;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;

import java.util.List;

class ChapterLoadCallback implements ChapterLoadListener {

    private final BookListenFragment fragment;

    ChapterLoadCallback(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChapterOrdered(AudioChapterLoader loader, boolean success, List<TextChapterInfo> chapters, String data, IflyException exception) {
        if (loader == fragment.audioLrcPresenter) {
            fragment.onChapterOrdered(success, chapters, data, exception);
        }
    }

    @Override
    public void onChapterLoaded(AudioChapterLoader loader, TextChapter curChapter) {
        // A null chapter from the fragment's own loader is reported as no network. A non-null one
        // becomes the current chapter, and the lyric is refreshed.
        if (loader == fragment.audioLrcPresenter && curChapter == null) {
            fragment.showToast(R.string.network_not_available);
        } else if (loader == fragment.audioLrcPresenter) {
            fragment.setCurrentChapter(curChapter, "onChapterContent");
            fragment.refreshLrc();
        }
    }

    @Override
    public void onChapterError(AudioChapterLoader loader, IflyException exception) {
        // Books whose isThirdNovel is true get the no-body dialog; all others get the generic load
        // error.
        if (fragment.book.isThirdNovel()) {
            fragment.showNoBodyDialog(fragment.book);
        } else {
            fragment.showLoadError(exception);
        }
    }

    @Override
    public void onChapterListLoaded(AudioChapterLoader loader, Book book, TextChapter curChapter,
                                    int index, List<TextChapterInfo> chapterCodeList, OrderListener l) {
        if (loader == fragment.audioLrcPresenter) {
            // Before ordering continues, the fragment checks VIP status with the chapter, its
            // index and the order listener.
            fragment.checkVipBeforeBuy(curChapter, index, l);
        }
    }

}
