/*
 * Runs on the UI thread when a parsed catalog is empty and no site id was given. It reaches the
 * presenter through the parser and then the callback to send the error and onFinish.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;

class PostParseErrorTask implements Runnable {

    final CatalogResponseParser owner;
    final IflyException error;

    PostParseErrorTask(CatalogResponseParser owner, IflyException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (owner.owner.presenter.view != null) {
            owner.owner.presenter.view.onError(error);
            owner.owner.presenter.view.onFinish();
        }
    }

}
