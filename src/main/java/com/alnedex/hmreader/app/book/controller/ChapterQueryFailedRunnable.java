/*
 * Handles a failed chapter query on the fragment: it always reports the error, then shows at most
 * one toast, chosen by connectivity.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.util.ExceptionHandler;

class ChapterQueryFailedRunnable implements Runnable {

    final BookListenFragment owner;
    final IflyException error;

    ChapterQueryFailedRunnable(BookListenFragment owner, IflyException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // A null error is reported under a fixed message instead of its own text.
        ExceptionHandler.reportError("error.screen.blank", new Exception(error == null ? "onQueryChapterFailed" : error.toString()));
        // Lack of network takes precedence and shows the network string. With a network and a null
        // error, no toast appears.
        if (!IflyHelper.isConnectNetwork(owner.getContext())) {
            owner.showToast(R.string.network_not_available);
        } else if (error != null) {
            owner.showToast(error.getMessage());
        }
    }
}
