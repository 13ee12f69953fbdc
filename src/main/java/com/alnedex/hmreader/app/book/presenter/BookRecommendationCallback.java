/*
 * Delivers the recommendation fetched by BookRecommendationPresenter to that presenter's listener,
 * forwarding start, success, error and finish. The book id given at construction is stamped onto
 * the result, so the listener gets the id together with the recommendation. Each forward is
 * skipped when no listener is set.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookRecommendation;

class BookRecommendationCallback extends ActionCallback<BookRecommendation> {

    final String bookId;
    final BookRecommendationPresenter presenter;

    /***
     * Constructor.
     */
    BookRecommendationCallback(BookRecommendationPresenter recommendationPresenter, String id) {
        presenter = recommendationPresenter;
        bookId = id;
    }

    /**
     * A null recommendation is still passed to onSuccess, without an id.
     */
    public void deliverRecommendation(BookRecommendation recommendation) {
        if (recommendation != null) {
            recommendation.bookId = bookId;
        }
        if (presenter.listener != null) {
            presenter.listener.onSuccess(recommendation);
        }
    }

    @Override
    public void onStart() {
        if (presenter.listener != null) {
            presenter.listener.onStart();
        }
    }

    @Override
    public void onResponse(BookRecommendation response) {
        deliverRecommendation(response);
    }

    /**
     * The raw response text is ignored; only the parsed response reaches the listener.
     */
    @Override
    public void onRawResponse(String response) {
    }

    @Override
    public void onFailure(IflyException exception) {
        if (presenter.listener != null) {
            presenter.listener.onError(exception);
        }
    }

    @Override
    public void onFinish() {
        if (presenter.listener != null) {
            presenter.listener.onFinish();
        }
    }
}
