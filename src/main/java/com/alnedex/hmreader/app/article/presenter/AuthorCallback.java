/*
 * Reports an author-info request to an AuthorView: showLoading on start, the Author on response,
 * the exception on failure and onComplete on finish.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Author;

class AuthorCallback extends ActionCallback<Author> {
    final AuthorPresenter presenter;

    AuthorCallback(AuthorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Author response) {
        showAuthor(response);
    }

    @Override
    public void onStart() {
        // Unlike AuthorBooksCallback, it does not call the base onStart or onFinish; every hook
        // skips a null view.
        if (presenter.view != null) {
            presenter.view.showLoading();
        }
    }

    public void showAuthor(Author author) {
        if (presenter.view != null) {
            presenter.view.onAuthor(author);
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
            presenter.view.onComplete();
        }
    }
}
