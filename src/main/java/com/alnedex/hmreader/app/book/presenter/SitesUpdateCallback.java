/*
 * Finishes a book detail load for BookDetailPresenter using site update data. A non-empty response
 * is applied to the detail with the flag true before the listener gets success and end, while an
 * empty one is reported straight away. On failure, BookSitesModel.loadBookSites fills a fresh
 * list, and SitesUpdateCompleteListener applies it with the flag false and then reports.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.app.book.model.BookSitesModel;

import java.util.ArrayList;
import java.util.List;

class SitesUpdateCallback extends ActionCallback<List<BookSitesUpdate>> {

    final BookDetailInfo detailInfo;
    final BookDetailPresenter presenter;

    SitesUpdateCallback(BookDetailPresenter presenter, BookDetailInfo detailInfo) {
        this.presenter = presenter;
        this.detailInfo = detailInfo;
    }

    @Override
    public void onResponse(List<BookSitesUpdate> response) {
        @SuppressWarnings("unchecked")
        List<BookSitesUpdate> sites = (List<BookSitesUpdate>) response;
        onSitesLoaded(sites);
    }

    public void onSitesLoaded(List<BookSitesUpdate> updates) {
        // Both branches report success with no discount info, and only the non-empty branch
        // changes the detail first.
        if (ListUtils.isEmpty(updates)) {
            if (presenter.listener != null) {
                presenter.listener.onLoadBookInfoSuccess(detailInfo, null);
                presenter.listener.onLoadBookInfoEnd();
            }
        } else {
            presenter.applySiteUpdates(detailInfo, updates, true);
            if (presenter.listener != null) {
                presenter.listener.onLoadBookInfoSuccess(detailInfo, null);
                presenter.listener.onLoadBookInfoEnd();
            }
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        // The same list goes to both the loader and the completion listener, which reads whatever
        // was added to it.
        List<BookSitesUpdate> sites = new ArrayList<>();
        BookSitesModel.loadBookSites(detailInfo.getBook(), sites, false, new SitesUpdateCompleteListener(this, sites));
    }
}
