/*
 * Loads a page of an author's books for a BookListView through a new AuthorBooksCallback.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.callback.BookListView;
import com.alnedex.hmreader.app.article.request.ArticleRequest;

public class AuthorBooksPresenter {

    BookListView view;
    ArticleRequest api;

    public AuthorBooksPresenter(BookListView view) {
        this.view = view;
        api = new ArticleRequest();
    }

    public void loadAuthorBooks(String authorId, String pageNum, String pageSize) {
        // Each call creates its own callback, so overlapping loads each report to the view that is
        // current when they finish.
        api.fetchAuthorBooks(authorId, pageNum, pageSize, new AuthorBooksCallback(this));
    }
}
