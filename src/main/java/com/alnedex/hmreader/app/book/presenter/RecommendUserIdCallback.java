/*
 * Second step of loading recommendations: once the user id is resolved, it requests
 * recommendations for the stored book id through the presenter's model. If resolving the id fails,
 * the view gets that error and no request is made.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;

class RecommendUserIdCallback implements UserIdCallback2 {

    final BookRecommendPresenter presenter;
    final String bookId;

    RecommendUserIdCallback(BookRecommendPresenter presenter, String bookId) {
        this.presenter = presenter;
        this.bookId = bookId;
    }

    @Override
    public void execute(String userId) {
        RecommendCallback recommendCallback = new RecommendCallback(this);
        presenter.model.getRecommendBooks(bookId, recommendCallback);
    }

    @Override
    public void onQueryUserIdFailed(IflyException exception) {
        if(presenter.view != null){
            presenter.view.onError(exception);
        }
    }
}
