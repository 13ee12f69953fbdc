/*
 * Offers two ways to load collected articles. loadArticles calls the model at once with a plain
 * list callback. loadLocalArticles first resolves a user id and uses a callback that also fills
 * the local store.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.CollectView;
import com.alnedex.hmreader.app.mine.data.CollectManager;

public class ArticlePresenter {
    CollectView view;
    CollectManager model;

    public ArticlePresenter(CollectView view) {
        this.view = view;
        model = new CollectManager();
    }

    public void loadArticles() {
        model.loadArticles(new ArticleListCallback(this));
    }

    public void loadLocalArticles() {
        ArticleLoadTask task = new ArticleLoadTask(this);
        new UserIdResolver(task).resolveUserId();
    }

}
