/*
 * Starts chapter purchases against the remote model: single chapters, batches ending at a given
 * chapter id, and queries for already ordered chapters. Each request gets its own callback object,
 * which reads this presenter's view and listener when results arrive.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.callback.ChapterOrderCallback;
import com.alnedex.hmreader.app.book.callback.OrderResultCallback;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;

public class ChapterOrderPresenter {

    private BookRemoteModel model = new BookRemoteModel();

    OrderResultCallback view;
    ChapterOrderCallback listener;

    public ChapterOrderPresenter(OrderResultCallback view, ChapterOrderCallback orderCallback) {
        this.view = view;
        this.listener = orderCallback;
    }

    public void orderChapter(Book book, TextChapter textChapter) {
        // Only single-chapter ordering tells the listener it has started; the batch and purchase
        // paths do not.
        if(listener != null){
            listener.onStart();
        }
        String bookId = book.bookId;
        String chapterId = String.valueOf(textChapter.chapterId);
        ActionCallback callback = new OrderChapterCallback2(this, textChapter, chapterId, bookId);
        model.orderChapters(bookId, chapterId, callback);
    }

    /**
     * Batch requests differ only in the method code passed to the model: 1 here, 0 from
     * orderBatchQuietly.
     */
    public void orderBatch(Book book, String endChapterId, int orderCount) {
        requestOrderBatch(book, endChapterId, orderCount, 1);
    }

    void orderBatchQuietly(Book book, String endChapterId, int orderCount) {
        requestOrderBatch(book, endChapterId, orderCount, 0);
    }

    private void requestOrderBatch(Book book, String endChapterId, int orderCount, int method) {
        String bookId = book.getBookId();
        // The end chapter id is passed on as the callback's start index text, which the callback
        // parses to record purchases.
        ActionCallback callback = new OrderBatchCallback(this, endChapterId, orderCount, bookId);
        model.orderChaptersWithType(bookId, endChapterId, orderCount, method, callback);
    }

    public void purchaseChapter(Book book, String chapterId){
        String bookId = book.getBookId();
        ActionCallback callback = new PurchaseCallback(this, chapterId, bookId);
        model.queryOrderedChapters(bookId, chapterId, callback);
    }
}
