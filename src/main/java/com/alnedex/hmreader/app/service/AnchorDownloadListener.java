/*
 * Adapts download task events to a DownloadListener2 for one anchor. A finished download becomes
 * onSuccess, a failure becomes onError with a generic exception, and progress becomes a whole
 * percent; start, pause and stop report nothing to the callback.
 */
package com.alnedex.hmreader.app.service;

import android.util.Log;

import com.iflytek.lab.download2.DownloadListener;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;

class AnchorDownloadListener implements DownloadListener {

    private final AbstractAnchorDownloader owner;
    private final DownloadListener2 callback;
    private final VirtualAnchorSelection anchor;

    AnchorDownloadListener(AbstractAnchorDownloader owner, DownloadListener2 callback, VirtualAnchorSelection anchor) {
        this.owner = owner;
        this.callback = callback;
        this.anchor = anchor;
    }

    @Override
    public void onDownloadFinish(String s) {
        if (callback != null) {
            callback.onSuccess(anchor);
        }
    }

    @Override
    public void onDownloadStart() {
        Log.d("ddd", "开始下载了");
    }

    @Override
    public void onDownloadPause() {

    }

    @Override
    public void onDownloadStop() {

    }

    /**
     * The task gives no cause for the failure, so a new exception is created for the callback.
     */
    @Override
    public void onDownloadFail() {
        if (callback != null) {
            Exception e = new Exception("下载失败");
            callback.onError(e);
        }
    }

    /**
     * The percent is computed in float, so finishedSize times 100 cannot overflow int, and the
     * result is truncated: 512 of 2048 gives 25. A total size of zero or less leaves the percent
     * at 0. The callback receives the percent, then the total, then the finished size.
     */
    @Override
    public void onDownloadProgress(int finishedSize, int totalSize, int state) {
        Log.d("fgtian", "正在下载: finishedSize=" + finishedSize + ", totalSize=" + totalSize);
        Log.d("ddd", "正在下载: finishedSize=" + finishedSize + ", totalSize=" + totalSize);
        if (callback != null) {
            int progress = 0;
            if (totalSize > 0) {
                progress = (int) ((finishedSize * 100F) / totalSize);
            }
            callback.onProgress(progress, totalSize, finishedSize);
        }
    }
}
