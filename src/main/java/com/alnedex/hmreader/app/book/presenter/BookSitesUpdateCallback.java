/*
 * Handles the network answer for a book's sites. A non-empty list is saved through
 * BookSitesModel.saveBookSites and then passed to the listener; an empty or null list, or a failed
 * request, is reported as an error.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.app.book.model.BookSitesModel;

import java.util.List;

class BookSitesUpdateCallback extends ActionCallback<List<BookSitesUpdate>> {

    final BookSitesPresenter presenter;

    /***
     * Constructor.
     */
    BookSitesUpdateCallback(BookSitesPresenter sitesPresenter) {
        presenter = sitesPresenter;
    }

    public void deliverSites(List<BookSitesUpdate> sites) {
        // An empty answer becomes an IflyException with code "-9999", and nothing is saved.
        if (ListUtils.isEmpty(sites)) {
            if (presenter.listener != null) {
                presenter.listener.onError(new IflyException("-9999", "\u670D\u52A1\u5668\u8FD4\u56DE\u6570\u636E\u4E3A\u7A7A"));
            }
            return;
        }
        // Saving comes before delivery, so the stored list matches what the listener receives.
        BookSitesModel.saveBookSites(presenter.book.getBookId(), sites);
        if (presenter.listener != null) {
            presenter.listener.onSuccess(sites);
        }
    }

    @Override
    public void onResponse(List<BookSitesUpdate> response) {
        deliverSites(response);
    }

    @Override
    public void onFailure(IflyException exception) {
        if (presenter.listener != null) {
            presenter.listener.onError(exception);
        }
    }
}
