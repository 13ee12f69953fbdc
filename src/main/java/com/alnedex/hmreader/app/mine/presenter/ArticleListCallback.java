/*
 * Handles the view the same way as ArticleCacheCallback, but for ArticlePresenter.loadArticles.
 * That path asks the model directly, with no user id step, and writes nothing to the local store.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Article;

import java.util.List;

class ArticleListCallback extends ActionCallback<List<Article>> {
    final ArticlePresenter outer;

    ArticleListCallback(ArticlePresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (outer.view != null) {
            outer.view.onLoadStart3();
        }
    }

    @Override
    public void onResponse(List<Article> result) {
        onArticlesLoaded((List<Article>) result);
    }

    public void onArticlesLoaded(List<Article> collects) {
        if (outer.view != null) {
            // A null or empty list shows the empty view.
            if (ListUtils.isEmpty(collects)) {
                outer.view.showEmptyView();
            } else {
                outer.view.showArticles(collects);
            }
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // A failure asks the view to offer a retry. onLoadError is sent separately, from onFinish.
        if (outer.view != null) {
            outer.view.onRetry();
        }
    }

    @Override
    public void onFinish() {
        // Calls the base onFinish before notifying the view, in the same order as onStart.
        super.onFinish();
        if (outer.view != null) {
            outer.view.onLoadError();
        }
    }
}
