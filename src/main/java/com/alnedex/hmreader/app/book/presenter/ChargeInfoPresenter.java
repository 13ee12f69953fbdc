/*
 * Queries charge information for the given book, chapter and index through ChaptersChargeApi, and
 * passes the outcome to a ChargeInfoListener by way of a ChargeInfoCallback.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.model.ChaptersChargeApi;

import java.util.List;

public class ChargeInfoPresenter {

    public void loadChargeInfo(Book book, TextChapter textChapter, int chapterIndex, ChargeInfoListener chargeInfoListener) {
        ChaptersChargeApi.queryChaptersChargeSecondary(book, textChapter, chapterIndex,
                new ChargeInfoCallback(this, book, chargeInfoListener));
    }

    /**
     * Receives either the loaded charge list or the failure.
     */
    public interface ChargeInfoListener {

        void onChargeInfoLoaded(List<ChaptersChargeInfo> chargeInfos);

        void onChargeInfoFailed(IflyException exception);
    }
}
