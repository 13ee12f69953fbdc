/*
 * Passes an author's article list, or the failure, to the ArticleListListener of an
 * AuthorArticlesPresenter.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Article;

import java.util.ArrayList;

class AuthorArticlesCallback extends ActionCallback<ArrayList<Article>> {
    final AuthorArticlesPresenter presenter;

    AuthorArticlesCallback(AuthorArticlesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(ArrayList<Article> response) {
        // Hands the list over as received, with no copy or empty check, so an empty list reaches
        // onArticles as it is.
        showArticles(response);
    }

    public void showArticles(ArrayList<Article> response) {
        if (presenter.view != null) {
            presenter.view.onArticles(response);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onError(e);
        }
    }
}
