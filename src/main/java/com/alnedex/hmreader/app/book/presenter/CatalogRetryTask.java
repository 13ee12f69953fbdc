/*
 * Posted with a delay after a site catalog failure, it calls fetchChapters again for the same book
 * and cache key with retryCount + 1.
 */
package com.alnedex.hmreader.app.book.presenter;

class CatalogRetryTask implements Runnable {

    final SiteCatalogCallback callback;

    CatalogRetryTask(SiteCatalogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.fetchChapters(callback.book, callback.cacheKey, callback.retryCount + 1);
    }

}
