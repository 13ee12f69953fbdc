/*
 * Callback handed to a confirmation strategy. A true answer starts the anchor resource download
 * through the checker, and a false answer reports an OfflineAnchorException to the listener.
 */
package com.alnedex.hmreader.app.service;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;

class ConfirmResultHandler implements ConfirmDownloadChecker.ConfirmCallback {
    final ConfirmDownloadChecker checker;
    final VirtualAnchorSelection item;
    final DownloadListener2 listener;

    ConfirmResultHandler(ConfirmDownloadChecker checker, VirtualAnchorSelection item, DownloadListener2 listener) {
        this.checker = checker;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onConfirmed(boolean result) {
        if (result) {
            checker.downloadAnchorRes(item, listener);
        } else {
            // A null listener is allowed, and a declined download is then dropped silently.
            if (listener != null) {
                OfflineAnchorException error = new OfflineAnchorException();
                listener.onError(error);
            }
        }
    }
}
