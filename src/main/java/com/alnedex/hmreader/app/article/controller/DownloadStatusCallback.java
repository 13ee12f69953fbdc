/*
 * Maps each of the three outcomes reported through DownloadUtils.DownloadCallback to its own toast
 * string on the owning ArticlePlayerActivity.
 */
package com.alnedex.hmreader.app.article.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.util.DownloadUtils;

class DownloadStatusCallback implements DownloadUtils.DownloadCallback {

    final ArticlePlayerActivity owner;

    DownloadStatusCallback(ArticlePlayerActivity owner) {
        this.owner = owner;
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
        // The enqueue string takes a format argument, filled here with a fixed count of 1.
        Integer size = Integer.valueOf(1);
        owner.showToast(owner.getString(R.string.download_enqueue_success, size));
    }

}
