/*
 * Waits for a user id, then requests collected articles with an ArticleCacheCallback. If the id
 * cannot be obtained, the view gets onRetry and then onLoadError.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;

class ArticleLoadTask implements UserIdCallback2 {
    final ArticlePresenter outer;

    ArticleLoadTask(ArticlePresenter outer) {
        this.outer = outer;
    }

    @Override
    public void execute(String userId) {
        outer.model.fetchCollectedArticles(new ArticleCacheCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        if (outer.view != null) {
            outer.view.onRetry();
            outer.view.onLoadError();
        }
    }
}
