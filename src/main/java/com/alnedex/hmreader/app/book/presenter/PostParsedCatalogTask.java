/*
 * Runs on the UI thread to deliver a freshly parsed, filled-in catalog to the view with the
 * request's site id, followed by onFinish, when the view is set.
 */
package com.alnedex.hmreader.app.book.presenter;

import java.util.List;

class PostParsedCatalogTask implements Runnable {

    final CatalogResponseParser owner;
    final List chapters;

    PostParsedCatalogTask(CatalogResponseParser owner, List chapters) {
        this.owner = owner;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        if (owner.owner.presenter.view != null) {
            owner.owner.presenter.view.onSuccess(chapters, owner.owner.siteId);
            owner.owner.presenter.view.onFinish();
        }
    }

}
