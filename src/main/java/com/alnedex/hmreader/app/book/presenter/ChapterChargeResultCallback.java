/*
 * Adapts the charge query's ActionCallback result to ChapterChargePresenter.ChapterChargeCallback.
 * It copies the book's id onto every returned charge entry before forwarding the list, and
 * forwards failures unchanged. A null callback makes both paths do nothing.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;

import java.util.List;

class ChapterChargeResultCallback extends ActionCallback<List<ChaptersChargeInfo>> {

    final ChapterChargePresenter presenter;
    final Book book;
    final ChapterChargePresenter.ChapterChargeCallback callback;

    ChapterChargeResultCallback(ChapterChargePresenter presenter, Book book, ChapterChargePresenter.ChapterChargeCallback callback) {
        this.presenter = presenter;
        this.book = book;
        this.callback = callback;
    }

    @Override
    public void onResponse(List<ChaptersChargeInfo> object) {
        List<ChaptersChargeInfo> chargeInfos = (List<ChaptersChargeInfo>) object;
        applyBookId(chargeInfos);
    }

    /**
     * Unlike the audio catalog callback, a null or empty list is still forwarded to
     * onChargeLoaded; it just skips the id step.
     */
    public void applyBookId(List<ChaptersChargeInfo> chargeInfos) {
        if(!ListUtils.isEmpty(chargeInfos)) {
            for (ChaptersChargeInfo chargeInfo : chargeInfos) {
                chargeInfo.bookId = book.bookId;
            }
        }
        if (callback != null) {
            callback.onChargeLoaded(chargeInfos);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (callback != null) {
            callback.onChargeError(e);
        }
    }
}
