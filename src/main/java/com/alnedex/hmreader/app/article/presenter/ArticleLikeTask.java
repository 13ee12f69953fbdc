/*
 * Carries one like action for an article through user-ID resolution before the request is sent.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;

class ArticleLikeTask implements UserIdCallback2 {
    final ArticleActionPresenter presenter;
    final String articleId;

    ArticleLikeTask(ArticleActionPresenter presenter, String articleId) {
        this.presenter = presenter;
        this.articleId = articleId;
    }

    @Override
    public void execute(String userId) {
        // Sends the request with only the article ID; ArticleLikeCallback then reports back to the
        // same presenter's view.
        presenter.request.likeArticle(articleId, new ArticleLikeCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        // Uses onRetry, the same method as the failure path of ArticleLikeCallback.
        if (presenter.view != null) {
            presenter.view.onRetry();
        }
    }
}
