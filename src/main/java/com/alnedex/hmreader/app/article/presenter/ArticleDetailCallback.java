/*
 * Delivers a fetched Article, or the failure, to the view of an ArticleDetailPresenter.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Article;

/**
 * Does not override start or finish, unlike the content and author callbacks, so the view hears
 * only the result or the error.
 */
class ArticleDetailCallback extends ActionCallback<Article> {
    final ArticleDetailPresenter presenter;

    ArticleDetailCallback(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Article response) {
        showArticle(response);
    }

    public void showArticle(Article article) {
        if (presenter.view != null) {
            presenter.view.onArticle(article);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onError(e);
        }
    }
}
