/*
 * Turns the outcome of queuing one chapter into a toast on the fragment. It reports an already
 * downloaded chapter, one already in the queue, or a newly queued chapter with a count of one.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.util.DownloadUtils;

class EnqueueCallback implements DownloadUtils.DownloadCallback {
    final AudioDownloadFragment owner;

    EnqueueCallback(AudioDownloadFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onAlreadyDownloaded() {
        owner.showToast(R.string.already_downloaded);
    }

    @Override
    public void onAlreadyDownloading() {
        owner.showToast(R.string.already_in_download_queue);
    }

    @Override
    public void onStartDownload() {
        owner.showToast(owner.getString(R.string.download_enqueue_success, 1));
    }
}
