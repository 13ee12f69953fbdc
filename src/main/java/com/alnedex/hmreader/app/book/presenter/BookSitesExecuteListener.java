/*
 * Runs after BookSitesModel.loadBookSites has filled the site list and picks the next step. It
 * does nothing if the shared MultiCallHandler was canceled, starts a network update if the list is
 * empty, and otherwise delivers the list to the listener.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;

import java.util.List;

class BookSitesExecuteListener implements CommonExecutor.OnExecuteCompleteListener {

    final List list;
    final BookSitesPresenter presenter;
    final MultiCallHandler handler;

    /***
     * Constructor.
     */
    BookSitesExecuteListener(BookSitesPresenter sitesPresenter, MultiCallHandler multiCallHandler, List sites) {
        presenter = sitesPresenter;
        handler = multiCallHandler;
        list = sites;
    }

    @Override
    public void onExecuteComplete() {
        if (handler.isCanceled()) {
            return;
        }
        if (ListUtils.isEmpty(list)) {
            // Adding the new call to the same handler lets a cancel on the handler returned by
            // loadSites stop the network request too.
            CallHandler callHandler = presenter.loadUpdates();
            handler.addCallHandler(callHandler);
            return;
        }
        if (presenter.listener != null) {
            presenter.listener.onSuccess(this.list);
        }
    }
}
