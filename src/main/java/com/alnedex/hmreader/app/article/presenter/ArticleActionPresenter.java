/*
 * Runs like and favorite actions on an article for an ArticleActions view. Each call wraps the
 * article ID in a task and hands it to a new UserIdResolver, and the task sends the request
 * through this presenter's ArticleRequest.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.callback.ArticleActions;
import com.alnedex.hmreader.app.article.request.ArticleRequest;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;

public class ArticleActionPresenter {

    /**
     * Package-visible so the tasks and their callbacks can reach it; each of them checks it for
     * null first.
     */
    ArticleActions view;
    ArticleRequest request;

    public ArticleActionPresenter(ArticleActions view) {
        this.view = view;
        request = new ArticleRequest();
    }

    public void like(String articleId) {
        ArticleLikeTask likeTask = new ArticleLikeTask(this, articleId);
        new UserIdResolver(likeTask).resolveUserId();
    }

    public void favorite(String articleId) {
        ArticleFavoriteTask favoriteTask = new ArticleFavoriteTask(this, articleId);
        new UserIdResolver(favoriteTask).resolveUserId();
    }
}
