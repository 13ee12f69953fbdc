/*
 * Runs on the UI thread when a catalog request fails but a cached catalog exists. It delivers
 * those chapters with the callback's site id and then onFinish, if the view is set.
 */
package com.alnedex.hmreader.app.book.presenter;

import java.util.List;

class PostCachedCatalogTask implements Runnable {

    final CatalogRequestCallback owner;
    final List chapters;

    PostCachedCatalogTask(CatalogRequestCallback owner, List chapters) {
        this.owner = owner;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        if (owner.presenter.view != null) {
            owner.presenter.view.onSuccess(chapters, owner.siteId);
            owner.presenter.view.onFinish();
        }
    }

}
