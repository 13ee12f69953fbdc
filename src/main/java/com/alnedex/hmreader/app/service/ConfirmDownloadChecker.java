/*
 * Anchor downloader that asks a pluggable confirmation strategy before downloading.
 * startAnchorDownload wraps the item and listener in a ConfirmResultHandler, which downloads on a
 * yes and reports an error on a no.
 */
package com.alnedex.hmreader.app.service;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;

public class ConfirmDownloadChecker extends AbstractAnchorDownloader {
    private ConfirmStrategy strategy;

    public ConfirmDownloadChecker(ConfirmStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void startAnchorDownload(VirtualAnchorSelection item, DownloadListener2 listener) {
        ConfirmCallback callback = new ConfirmResultHandler(this, item, listener);
        strategy.confirm(item, callback);
    }

    public interface ConfirmStrategy {
        void confirm(VirtualAnchorSelection item, ConfirmCallback callback);
    }

    public interface ConfirmCallback {
        void onConfirmed(boolean result);
    }
}
