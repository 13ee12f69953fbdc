/*
 * Finishes the third-party branch of a book-detail load once loadBookSites completes. If the list
 * given to that call now has entries, it applies them and notifies the presenter's listener.
 * Otherwise it starts a site request through loadBookDetail on the caller's handler.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;

import java.util.List;

class SiteUpdateCompleteListener implements CommonExecutor.OnExecuteCompleteListener {
    final BookDetailPresenter presenter;
    final List sites;
    final BookDetailInfo info;
    final Book book;
    final MultiCallHandler handler;

    SiteUpdateCompleteListener(BookDetailPresenter presenter, List sites, BookDetailInfo info, Book book, MultiCallHandler handler) {
        this.presenter = presenter;
        this.sites = sites;
        this.info = info;
        this.book = book;
        this.handler = handler;
    }

    @Override
    public void onExecuteComplete() {
        // With entries, the sites are applied without a database write and success is reported
        // with null discount info. With none, loadBookDetail adds a site request and this listener
        // sends no events.
        if (ListUtils.isNotEmpty(sites)) {
            presenter.applySiteUpdates(info, sites, false);
            if (null != presenter.listener) {
                presenter.listener.onLoadBookInfoSuccess(info, null);
                presenter.listener.onLoadBookInfoEnd();
            }
        } else {
            presenter.loadBookDetail(book, handler, info);
        }
    }
}
