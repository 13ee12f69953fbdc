/*
 * Forwards each stage of an article-content request to the view of an ArticleContentPresenter:
 * start, loaded text, failure and finish each map to one view method.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class ArticleContentCallback extends ActionCallback<String> {
    final ArticleContentPresenter presenter;

    ArticleContentCallback(ArticleContentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(String response) {
        showContent(response);
    }

    @Override
    public void onStart() {
        // Every handler reads the presenter's view when it runs and skips the call if it is null,
        // so a response that arrives with no view set does nothing.
        if (presenter.view != null) {
            presenter.view.onStart();
        }
    }

    public void showContent(String content) {
        if (presenter.view != null) {
            presenter.view.onLoaded(content);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onError(e);
        }
    }

    @Override
    public void onFinish() {
        if (presenter.view != null) {
            presenter.view.onFinish();
        }
    }
}
