/*
 * Receives the result of loading virtual anchors for the dialog. On success the data is stored
 * before the grid is built, so the grid can use it. On failure the grid is still built from
 * whatever anchorData already held, and the error message is shown as a toast when an error object
 * is present.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.book.model.VirtualAnchorData;
import com.alnedex.hmreader.app.book.model.VirtualAnchorManager;
import com.alnedex.hmreader.common.widget.CustomToast;

class VirtualAnchorLoadCallback implements VirtualAnchorManager.VirtualAnchorCallback {

    final AnchorDialogFragment controller;

    VirtualAnchorLoadCallback(AnchorDialogFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(VirtualAnchorData anchorData) {
        controller.anchorData = anchorData;
        controller.hideLoading();
        controller.setupAnchorGrid();
    }

    @Override
    public void onFailure(IflyException error) {
        controller.hideLoading();
        controller.setupAnchorGrid();
        if (error != null) {
            CustomToast.showMessage(controller.getContext(), error.getMessage());
        }
    }
}
