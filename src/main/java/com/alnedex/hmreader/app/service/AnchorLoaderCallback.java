/*
 * Turns download outcomes into anchor load results. Success reports the anchor as ready, progress
 * is only logged, and errors are passed on.
 */
package com.alnedex.hmreader.app.service;

import android.util.Log;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;
import com.alnedex.hmreader.app.service.AnchorLoader.AnchorLoadListener;

class AnchorLoaderCallback implements DownloadListener2 {

    private final AnchorLoader owner;
    private final AnchorLoadListener callback;

    AnchorLoaderCallback(AnchorLoader owner, AnchorLoadListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(VirtualAnchorSelection anchor) {
        if (callback != null) {
            callback.onAnchorReady(anchor);
        }
    }

    @Override
    public void onProgress(int percent, int totalSize, int finishedSize) {
        Log.d("fgtian", "正在下载: " + percent);
    }

    @Override
    public void onError(Exception e) {
        if (callback != null) {
            // An OfflineAnchorException is passed on unchanged. Any other error is wrapped in a
            // new Exception with the original as its cause, so listeners can still tell the two
            // apart by type.
            if (!(e instanceof OfflineAnchorException)) {
                e = new Exception("加载离线主播出错", e);
            }
            callback.onAnchorError(e);
        }
    }
}
