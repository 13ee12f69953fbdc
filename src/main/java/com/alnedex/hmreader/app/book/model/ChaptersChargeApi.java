/*
 * Queues charge-sum queries for a run of chapters of a book, starting at a given chapter. The
 * resulting list is parsed from the "chaptersCharge" node. The two methods build the same request
 * and differ only in the endpoint URL.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

import java.util.List;

public class ChaptersChargeApi {

    /**
     * book and chapter must be non-null, since their ids are read directly. A negative count such
     * as -1 leaves the count parameter out, while 0 or more is sent as given.
     */
    public static void queryChaptersCharge(Book book, TextChapter chapter, int count, ActionCallback<List<ChaptersChargeInfo>> callback) {
        RequestBuilder builder = RequestBuilder.create().get().setUrl(UrlConfig.getChapterOrderChargeSumUrl())
                .addParam("bookId", book.bookId).addParam("startChapterId", chapter.chapterId)
                .setDataNodeName("chaptersCharge").setCallback(callback);
        if (count >= 0) {
            builder.addParam("count", count);
        }
        RequestManager.getInstance().enqueue(builder);
    }

    /**
     * Same request and count rule as queryChaptersCharge, but sent to the chapter download
     * charge-sum URL.
     */
    public static void queryChaptersChargeSecondary(Book book, TextChapter chapter, int count, ActionCallback<List<ChaptersChargeInfo>> callback) {
        RequestBuilder builder = RequestBuilder.create();
        builder.get().setUrl(UrlConfig.getChapterDownChargeSumUrl())
                .addParam("bookId", book.bookId).addParam("startChapterId", chapter.chapterId)
                .setDataNodeName("chaptersCharge").setCallback(callback);
        if (count >= 0) {
            builder.addParam("count", count);
        }
        RequestManager.getInstance().enqueue(builder);
    }
}
