/*
 * Starts a chapter charge query through ChaptersChargeApi. The result reaches the caller's
 * ChapterChargeCallback through ChapterChargeResultCallback, which first tags each entry with the
 * book id.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.model.ChaptersChargeApi;

import java.util.List;

public class ChapterChargePresenter {

    public void loadChargeInfo(Book book, TextChapter textChapter, int orderType, ChapterChargeCallback callback) {
        ChaptersChargeApi.queryChaptersCharge(book, textChapter, orderType, new ChapterChargeResultCallback(this, book, callback));
    }

    /**
     * Receives either the loaded charge list, which may be null or empty, or the query error.
     */
    public interface ChapterChargeCallback {

        void onChargeLoaded(List<ChaptersChargeInfo> chargeInfos);

        void onChargeError(IflyException e);

    }
}
