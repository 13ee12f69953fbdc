/*
 * Fetches one author's profile by ID and passes it to an AuthorView through AuthorCallback.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.callback.AuthorView;
import com.alnedex.hmreader.app.article.request.ArticleRequest;

public class AuthorPresenter {

    AuthorView view;
    private ArticleRequest api;

    public AuthorPresenter(AuthorView view) {
        this.view = view;
        api = new ArticleRequest();
    }

    public void loadAuthor(String authorId) {
        // A new callback is made on each call and holds this presenter.
        api.fetchAuthor(authorId, new AuthorCallback(this));

    }
}
