/*
 * Loads book recommendations in two steps. The user id is resolved first, and only then does
 * RecommendUserIdCallback request the recommendations through this presenter's model; results
 * reach the view via RecommendCallback.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.book.callback.BookRecommendReturnCallback;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;

public class BookRecommendPresenter{
    BookRemoteModel model;
    BookRecommendReturnCallback view;

    public BookRecommendPresenter(BookRecommendReturnCallback callbacks){
        this.view = callbacks;
        model = new BookRemoteModel();
    }

    public void loadRecommend(String bookId){
        RecommendUserIdCallback queryUserIdActionCallback = new RecommendUserIdCallback(this, bookId);
        new UserIdResolver(queryUserIdActionCallback).resolveUserId();
    }
}
