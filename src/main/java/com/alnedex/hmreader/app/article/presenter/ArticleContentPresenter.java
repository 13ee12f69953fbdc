/*
 * Loads an article's body text and passes it to an ArticleContentListener through a new
 * ArticleContentCallback on each call.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.callback.ArticleContentListener;
import com.alnedex.hmreader.app.article.request.ArticleRequest;
import com.alnedex.hmreader.app.bean.Article;

public class ArticleContentPresenter {

    ArticleContentListener view;
    private ArticleRequest api;

    public ArticleContentPresenter(ArticleContentListener view) {
        this.view = view;
        api = new ArticleRequest();
    }

    public void loadContent(Article article) {
        // The request is sent only when the article's absolute content URL is not blank; otherwise
        // the callback is never invoked.
        api.fetchArticleContent(article, new ArticleContentCallback(this));
    }
}
