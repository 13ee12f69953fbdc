/*
 * Receives the outcome of a book-sites update request and drives the SourceSiteActivity layout
 * from it. On success the loading layout is hidden, the error layout cleared and the sites handed
 * on for display; on error the error layout is shown and loading hidden, and the existing list is
 * left untouched.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.app.book.callback.BookSitesUpdateCallback;

import java.util.List;

class SourceSiteUpdateCallback implements BookSitesUpdateCallback {

    final SourceSiteActivity activity;

    SourceSiteUpdateCallback(SourceSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<BookSitesUpdate> updates) {
        activity.hideLoadingLayout();
        activity.setErrorVisible(false);
        activity.showSites(updates);
    }

    @Override
    public void onError(IflyException e) {
        activity.setErrorVisible(true);
        activity.hideLoadingLayout();
    }
}
