/*
 * Reports the outcome of a cache read to the caller's callback. It reads the one-slot array that
 * VirtualAnchorCacheReader fills, so it gives a useful answer only when it runs after the reader.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;

class VirtualAnchorCompleteListener implements CommonExecutor.OnExecuteCompleteListener {

    final VirtualAnchorManager manager;

    final VirtualAnchorManager.VirtualAnchorCallback callback;

    final VirtualAnchorData[] anchors;

    final IflyException error;

    VirtualAnchorCompleteListener(VirtualAnchorManager manager,
                                  VirtualAnchorManager.VirtualAnchorCallback callback,
                                  VirtualAnchorData[] anchors, IflyException error) {
        this.manager = manager;
        this.callback = callback;
        this.anchors = anchors;
        this.error = error;
    }

    @Override
    public void onExecuteComplete() {
        //优先取服务器的数据，服务器数据不可用时，取缓存的数据
        if (callback != null) {
            // Success needs a non-null entry with a non-empty anchors list. Otherwise the error
            // from the network stage is passed on unchanged.
            if (anchors[0] != null && ListUtils.isNotEmpty(anchors[0].anchors)) {
                callback.onSuccess(anchors[0]);
            } else {
                callback.onFailure(error);
            }
        }
    }
}
