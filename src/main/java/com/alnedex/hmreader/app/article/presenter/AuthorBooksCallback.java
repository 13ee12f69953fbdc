/*
 * Drives a book-list view through an author-books request: it shows loading on start, the books on
 * response and the empty state on failure, and hides loading on finish.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

class AuthorBooksCallback extends ActionCallback<List<Book>> {
    final AuthorBooksPresenter presenter;

    AuthorBooksCallback(AuthorBooksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(List<Book> response) {
        showBooks(response);
    }

    @Override
    public void onStart() {
        // The base onStart runs before the view is told, and onFinish below follows the same
        // order.
        super.onStart();
        if (presenter.view != null) {
            presenter.view.showLoading();
        }
    }

    public void showBooks(List<Book> books) {
        if (presenter.view != null) {
            presenter.view.showBooks(books);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            // A failure shows the empty state and does not pass the exception to the view.
            presenter.view.showEmpty();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }
}
