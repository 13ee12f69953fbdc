/*
 * Wraps another OrderListener for a chapter purchase started from the listen fragment. It logs
 * each stage, adds the book to the shelf when an order succeeds and forwards that success to the
 * wrapped listener. On error it switches the fragment to its paused state.
 */
package com.alnedex.hmreader.app.book.controller;

import android.util.Log;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.common.audio.BookHelper;

class PayResultCallback implements OrderListener {

    final BookListenFragment owner;
    final OrderListener callback;
    /**
     * The chapter the purchase was started for, checked against the chapter reported in the
     * success callback.
     */
    final TextChapter chapter;

    PayResultCallback(BookListenFragment owner, OrderListener callback, TextChapter chapter) {
        this.owner = owner;
        this.callback = callback;
        this.chapter = chapter;
    }

    @Override
    public void onLoadStart() {
        Logging.d("djtang", "pay start");
    }

    @Override
    public void onChapterOrdered(TextChapter chapter, OrderChapterInfo orderInfo) {
        Logging.d("djtang", "pay success");
        // The book is shelved before any check, so this happens even when the chapters do not
        // match or no listener is wrapped.
        BookHelper.getInstance().addToShelf(owner.book);
        if (callback != null) {
            // A null ordered chapter is forwarded as is. Otherwise success is forwarded only when
            // the two getChapterId results compare equal with ==, and a mismatch is only logged.
            if (chapter == null) {
                callback.onChapterOrdered(chapter, orderInfo);
            } else if (this.chapter.getChapterId() == chapter.getChapterId()) {
                Log.d("fgtian","onPaySuccess");
                callback.onChapterOrdered(chapter, orderInfo);
            }else {
                Log.d("fgtian","章节信息不一致");
            }

        }
    }

    @Override
    public void onLoadError(IflyException e) {
        Logging.d("djtang", "pay failure");
        // Errors never reach the wrapped listener; the fragment is only switched to its paused
        // state.
        owner.showPaused();
    }

    @Override
    public void onLoadFinish() {
        Logging.d("djtang", "pay end");
    }
}
