/*
 * Fetches one article's details by ID and reports them to an ArticleDetailListener.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.callback.ArticleDetailListener;
import com.alnedex.hmreader.app.article.request.ArticleRequest;

public class ArticleDetailPresenter {

    ArticleDetailListener view;
    ArticleRequest api;

    public ArticleDetailPresenter(ArticleDetailListener view) {
        this.view = view;
        api = new ArticleRequest();
    }

    public void loadDetail(String articleId) {
        // A new callback holds this presenter and reads whatever view is set when the response
        // arrives.
        api.fetchArticle(articleId, new ArticleDetailCallback(this));
    }
}
