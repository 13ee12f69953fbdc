/*
 * Handles the outcome of a favorite request for an ArticleFavoriteTask: success calls the view's
 * onAttach, and failure calls onRefresh.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class ArticleFavoriteCallback extends ActionCallback {
    final ArticleFavoriteTask task;

    ArticleFavoriteCallback(ArticleFavoriteTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Object response) {
        // Reaches the view through the task's presenter and skips the call when the view is null.
        if (task.presenter.view != null) {
            task.presenter.view.onAttach();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (task.presenter.view != null) {
            task.presenter.view.onRefresh();
        }
    }
}
