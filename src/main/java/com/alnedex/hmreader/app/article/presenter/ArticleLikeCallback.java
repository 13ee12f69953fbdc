/*
 * Handles the outcome of a like request for an ArticleLikeTask: success calls the view's onDetach,
 * and failure calls onRetry.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class ArticleLikeCallback extends ActionCallback {
    final ArticleLikeTask task;

    ArticleLikeCallback(ArticleLikeTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Object response) {
        // Reaches the view through the task's presenter and skips the call when it is null.
        if (task.presenter.view != null) {
            task.presenter.view.onDetach();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (task.presenter.view != null) {
            task.presenter.view.onRetry();
        }
    }
}
