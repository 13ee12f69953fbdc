/*
 * Requests one page of an author's articles and reports it through a new AuthorArticlesCallback.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.callback.ArticleListListener;
import com.alnedex.hmreader.app.article.request.ArticleRequest;

public class AuthorArticlesPresenter {

    ArticleListListener view;
    ArticleRequest api;

    public AuthorArticlesPresenter(ArticleListListener view) {
        this.view = view;
        api = new ArticleRequest();
    }

    public void loadAuthorArticles(String authorId, String pageNum, String pageSize) {
        // The page number and size go through as strings. Unlike the main article list, this
        // request has no offline fallback.
        api.fetchAuthorArticles(authorId, pageNum, pageSize, new AuthorArticlesCallback(this));
    }
}
