/*
 * Runs on the UI thread after a delay and re-issues the same catalog page request with the
 * callback's retry count increased by one.
 */
package com.alnedex.hmreader.app.book.presenter;

class CatalogRequestRetryTask implements Runnable {

    final CatalogRequestCallback owner;

    CatalogRequestRetryTask(CatalogRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.requestChapterPage(owner.handler, owner.book, owner.siteId, owner.cacheKey, owner.retryCount + 1);
    }

}
