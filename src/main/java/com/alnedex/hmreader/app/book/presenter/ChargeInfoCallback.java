/*
 * Receives per-chapter charge information for a book from the server. Each entry is tagged with
 * the book's id before the list goes to the ChargeInfoListener, and failures go to the same
 * listener.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;

import java.util.List;

class ChargeInfoCallback extends ActionCallback<List<ChaptersChargeInfo>> {

    final ChargeInfoPresenter presenter;
    final Book book;
    final ChargeInfoPresenter.ChargeInfoListener listener;

    ChargeInfoCallback(ChargeInfoPresenter presenter, Book book, ChargeInfoPresenter.ChargeInfoListener listener) {
        this.presenter = presenter;
        this.book = book;
        this.listener = listener;
    }

    @Override
    public void onResponse(List<ChaptersChargeInfo> data) {
        @SuppressWarnings("unchecked")
        List<ChaptersChargeInfo> infos = (List<ChaptersChargeInfo>) data;
        deliverChargeInfo(infos);
    }


    /**
     * Null or empty lists skip the tagging loop but are still delivered, so the listener can
     * receive either. With two entries, both get book.bookId.
     */
    public void deliverChargeInfo(List<ChaptersChargeInfo> infos) {
        if (!ListUtils.isEmpty(infos)) {
            for (ChaptersChargeInfo info : infos) {
                info.bookId = book.bookId;
            }
        }
        if (listener != null) {
            listener.onChargeInfoLoaded(infos);
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        // With no listener, both results and failures are dropped silently.
        if (listener != null) {
            listener.onChargeInfoFailed(exception);
        }
    }
}
