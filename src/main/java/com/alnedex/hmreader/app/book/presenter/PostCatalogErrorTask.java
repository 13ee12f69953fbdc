/*
 * Runs on the UI thread once retries are used up for a request without a site id. It sends the
 * error and then onFinish to the presenter's view when one is set.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;

class PostCatalogErrorTask implements Runnable {

    final CatalogRequestCallback owner;
    final IflyException error;

    PostCatalogErrorTask(CatalogRequestCallback owner, IflyException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (owner.presenter.view != null) {
            owner.presenter.view.onError(error);
            owner.presenter.view.onFinish();
        }
    }

}
