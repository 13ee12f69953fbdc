/*
 * Handles the server reply for a virtual anchor request. A supported result is stored in memory
 * and in preferences, then passed on. A null, unsupported or failed reply falls back to the
 * preference cache, carrying an error for the case where the cache yields nothing.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class VirtualAnchorRequestCallback extends ActionCallback<VirtualAnchorData> {

    final VirtualAnchorManager manager;

    final VirtualAnchorManager.VirtualAnchorCallback callback;

    /**
     * Holds the body from onRawResponse for saving. It is saved only if onRawResponse ran before
     * onResponse for this request.
     */
    private String rawResponse;

    VirtualAnchorRequestCallback(VirtualAnchorManager manager, VirtualAnchorManager.VirtualAnchorCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(VirtualAnchorData o) {
        handleAnchorData((VirtualAnchorData) o);
    }

    @Override
    public void onRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public void handleAnchorData(VirtualAnchorData anchorData) {
        // Null or unsupported data creates an error with code "-9999", which the caller receives
        // only if the cache also yields no usable anchors.
        if (anchorData == null || !anchorData.support()) {
            IflyException error = new IflyException("-9999", "服务端返回数据为空");//后台数据为空，此版本不支持虚拟人，取缓存里面的数据
            manager.loadAnchorFromPrefs(callback, error);
        } else {
            VirtualAnchorManager.cachedAnchor = anchorData;
            manager.saveAnchorToPrefs(rawResponse);
            if (callback != null) {
                callback.onSuccess(anchorData);
            }
        }
    }

    @Override
    public void onFailure(IflyException e) {
        manager.loadAnchorFromPrefs(callback, e);
    }
}
