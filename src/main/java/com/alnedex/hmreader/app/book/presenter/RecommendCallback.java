/*
 * Delivers the recommendation reply requested by RecommendUserIdCallback to the
 * BookRecommendPresenter's view, as onSuccess with the BookRecommendReturn or as onError. The view
 * is read through the parent chain on each event, so a null view drops the result.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookRecommendReturn;

class RecommendCallback extends ActionCallback<BookRecommendReturn>{

    final RecommendUserIdCallback parent;

    RecommendCallback(RecommendUserIdCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(BookRecommendReturn data) {
        BookRecommendReturn bookRecommendReturn = (BookRecommendReturn) data;
        deliverRecommend(bookRecommendReturn);
    }

    public void deliverRecommend(BookRecommendReturn bookRecommendReturn){
        if(parent.presenter.view != null){
            parent.presenter.view.onSuccess(bookRecommendReturn);
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        if (parent.presenter.view != null) {
            parent.presenter.view.onError(exception);
        }
    }
}
