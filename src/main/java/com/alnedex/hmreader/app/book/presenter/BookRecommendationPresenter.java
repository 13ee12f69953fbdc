/*
 * Requests the recommendation for one book id from BookRemoteModel. The result reaches the
 * listener through this package's BookRecommendationCallback, which reads the listener field of
 * this class.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.book.model.BookRemoteModel;

public class BookRecommendationPresenter {

    com.alnedex.hmreader.app.book.callback.BookRecommendationCallback listener;
    private BookRemoteModel model;

    /***
     * Constructor.
     */
    public BookRecommendationPresenter(com.alnedex.hmreader.app.book.callback.BookRecommendationCallback itemListener) {
        listener = itemListener;
        model = new BookRemoteModel();
    }

    public void loadRecommendation(String bookId) {
        BookRecommendationCallback callback = new BookRecommendationCallback(this, bookId);
        model.getBookRecommendation(bookId, callback);
    }
}
