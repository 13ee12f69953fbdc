/*
 * Second stage of anchor loading. Once VirtualAnchorManager supplies anchor data, this starts an
 * AnchorLoader with a dialog-based network checker. The loader's result goes to an
 * AnchorListCallback, which reads this object's owner and runnables.
 */
package com.alnedex.hmreader.app.book.controller;

import android.support.v4.app.FragmentActivity;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.book.model.VirtualAnchorData;
import com.alnedex.hmreader.app.book.model.VirtualAnchorManager;
import com.alnedex.hmreader.app.service.AnchorLoader;
import com.alnedex.hmreader.app.service.NetworkCheckerFactory;
import com.alnedex.hmreader.common.util.ExceptionHandler;

class AnchorLoadCallback implements VirtualAnchorManager.VirtualAnchorCallback {

    final BookListenFragment owner;
    /**
     * Run by AnchorListCallback when the anchor load succeeds; onFailure is run by it only for an
     * offline error.
     */
    final Runnable onSuccess;
    final Runnable onFailure;

    AnchorLoadCallback(BookListenFragment owner, Runnable onSuccess, Runnable onFailure) {
        this.owner = owner;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void onSuccess(VirtualAnchorData virtualAnchorData) {
        FragmentActivity activity = owner.getActivity();
        // The fragment may be detached by the time data arrives, so getActivity can return null.
        // In that case the load is dropped and neither runnable runs.
        if (activity != null) {
            AnchorLoader anchorLoader = new AnchorLoader();
            anchorLoader.setListener(NetworkCheckerFactory.createDialogChecker(activity));
            anchorLoader.loadAnchor(virtualAnchorData, new AnchorListCallback(this));
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // A null exception skips the error report, but the owner is still told to fail with tips.
        if (e != null) {
            String msg = e.toString();
            ExceptionHandler.reportError("error.load.anchor", new Exception("加载主播列表失败: " + msg));
        }
        owner.onAnchorLoadFailed(true);
    }

}
