/*
 * Fetches virtual anchor data, keeping the last supported server result in memory and its raw
 * response in preferences. fetchAnchor serves the in-memory copy on startup calls; otherwise it
 * cancels any pending request and starts a new one through the shared repository. That request's
 * callback either stores the result or falls back to loadAnchorFromPrefs, which reads the cache on
 * CommonExecutor.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;

public class VirtualAnchorManager {

    /**
     * Static, so every manager shares it, and cancelRequest on one manager cancels a request
     * another started.
     */
    private static VirtualAnchorRepository requestTask = new VirtualAnchorRepository();

    private VirtualAnchorRepository obtainRequestTask() {
        if (requestTask == null) {
            synchronized (VirtualAnchorManager.class) {
                if (requestTask == null) {
                    requestTask = new VirtualAnchorRepository();
                }
            }
        }
        return requestTask;
    }

    public void cancelRequest() {
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    /**
     * Set by VirtualAnchorRequestCallback on a supported server result; the preference cache path
     * does not fill it.
     */
    static VirtualAnchorData cachedAnchor;

    public static VirtualAnchorData getCachedAnchor() {
        return cachedAnchor;
    }

    public void fetchAnchor(VirtualAnchorCallback callback, boolean isStartUp) {
        // A startup call with data already in memory answers at once with no request. Every other
        // call cancels the pending request before starting a new one.
        if (cachedAnchor != null && isStartUp) {
            if (callback != null) {
                callback.onSuccess(cachedAnchor);
            }
        } else {
            cancelRequest();
            obtainRequestTask().requestVirtualAnchorData(new VirtualAnchorRequestCallback(this, callback));
        }
    }

    public interface VirtualAnchorCallback {

        void onFailure(IflyException error);

        void onSuccess(VirtualAnchorData anchorData);
    }

    final void saveAnchorToPrefs(String data) {
        // Both values are written asynchronously. A blank response stores nothing, so the previous
        // cache and its time remain.
        if (!StringUtils.isBlank(data)) {
            PreferenceUtils.getInstance().putStringAsync("key.result.virtual.anchor", data);
            PreferenceUtils.getInstance().putLongAsync("key.result.virtual.anchor.time", System.currentTimeMillis());
        }
    }

    /**
     * A blank cache fails at once with the error passed in. Otherwise the reader fills the shared
     * slot and the listener reads it, so the listener must run after the reader.
     */
    void loadAnchorFromPrefs(VirtualAnchorCallback callback, IflyException e) {
        String cacheVirtualAnchor = PreferenceUtils.getInstance().getString("key.result.virtual.anchor");
        if (StringUtils.isBlank(cacheVirtualAnchor)) {
            if (callback != null) {
                callback.onFailure(e);
            }
        } else {
            final VirtualAnchorData[] anchors = new VirtualAnchorData[1];
            CommonExecutor.execute(new VirtualAnchorCompleteListener(this, callback, anchors, e), new VirtualAnchorCacheReader(this, cacheVirtualAnchor, anchors));
        }
    }
}
