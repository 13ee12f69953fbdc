/*
 * Turns the result of an article audio download request into a toast on the owning dialog's
 * context, which must be a BaseActivity because each method casts it. When a download actually
 * starts, it also sends a local broadcast so that listeners can refresh an article list.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.util.DownloadUtils;

class ArticleDownloadCallback implements DownloadUtils.DownloadCallback {
    final ArticleMoreDialog owner;

    ArticleDownloadCallback(ArticleMoreDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAlreadyDownloaded() {
        ((BaseActivity) owner.context).showToast(R.string.already_downloaded);
    }

    @Override
    public void onAlreadyDownloading() {
        ((BaseActivity) owner.context).showToast(R.string.already_in_download_queue);
    }

    @Override
    public void onStartDownload() {
        ((BaseActivity) owner.context).showToast(owner.context.getString(R.string.download_enqueue_success, 1));
        // LocalBroadcastManager delivers this action only to receivers registered in this app
        // process.
        Intent intent = new Intent("com.iflytek.ggread.action_REFRESH_ARTICLE_LIST");
        LocalBroadcastManager.getInstance(owner.context).sendBroadcast(intent);
    }
}
