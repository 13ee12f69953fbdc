/*
 * Chooses the anchor to use from loaded anchor data and makes sure its resources are available
 * before reporting it. Every result goes through a UiThreadAnchorCallback, so listeners are called
 * on the UI thread. Selection first tries the stored anchor id with the stored effect and engine
 * type, then the default anchor, then the first supported one. If the chosen anchor needs
 * downloaded resources, its download status decides whether it is reported at once, its download
 * is resumed, or a new download starts through the AnchorDownloadHandler set with setListener.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.book.model.VirtualAnchorData;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;

public class AnchorLoader {

    /**
     * With no handler set, an anchor that needs a download or resume gets no callback at all.
     */
    private AnchorDownloadHandler listener;

    /**
     * Returns this so the call can be chained before loadAnchor.
     */
    public AnchorLoader setListener(AnchorDownloadHandler listener) {
        this.listener = listener;
        return this;
    }

    public void loadAnchor(VirtualAnchorData anchorData, AnchorLoadListener callback) {
        AnchorLoadListener uiCallback = new UiThreadAnchorCallback(this, callback);
        selectAnchor(anchorData, uiCallback);
    }

    private void selectAnchor(VirtualAnchorData anchorData, AnchorLoadListener callback) {
        // Null data or an empty anchor list ends with an error, and no anchor is selected.
        if (anchorData == null || ListUtils.isEmpty(anchorData.anchors)) {
            if (callback != null) {
                callback.onAnchorError(new Exception("没有主播列表"));
            }
            return;
        }
        VirtualAnchorSelection anchor = null;
        VirtualAnchorSelection defaultAnchor = null;
        VirtualAnchorSelection firstAnchor = null;
        //读取上一次选择的主播和音效
        String anchorId = PreferenceUtils.getInstance().getString("anchor_identifier", "");
        // Missing preferences default to an empty id, an effect of -1 and the engine type cloud.
        int audioEffect = PreferenceUtils.getInstance().getInt("effect", -1);
        String ttsType = PreferenceUtils.getInstance().getString("engine_type", "cloud");

        if (!StringUtils.isBlank(anchorId)) {
            // Maps the stored engine type to the audio type given to findAnchor: local gives 2,
            // cloud 1, distributed 3, and any other value 0. A stored engine_type of distributed
            // therefore searches with type 3.
            int audioType = 0;
            if ("local".equals(ttsType)) {
                audioType = 2;
            } else if ("cloud".equals(ttsType)) {
                audioType = 1;
            } else if ("distributed".equals(ttsType)) {
                audioType = 3;
            }
            anchor = VirtualAnchorRepository.findAnchor(anchorData.anchors, anchorId, audioEffect, audioType);
        }

        // These fallbacks run when no id was stored or the stored anchor was not found.
        if (anchor == null) {
            //按照"默认->第一个支持的"顺序选择一个
            defaultAnchor = VirtualAnchorRepository.findDefaultAnchor(anchorData.anchors);
            if (defaultAnchor == null) {
                firstAnchor = VirtualAnchorRepository.findFirstSupportedAnchor(anchorData.anchors);
            }
            anchor = defaultAnchor != null ? defaultAnchor : firstAnchor;
        }

        if (anchor != null) {
            // Status 1 counts as ready, 0 resumes the existing download, and any other value
            // starts a new one.
            if (anchor.identifier.needDownloadRes()) {
                int state = VirtualAnchorSelection.getDownloadStatus(anchor);
                if (state == 1) {
                    if (callback != null) {
                        callback.onAnchorReady(anchor);
                    }
                } else if (state == 0) {
                    if (listener != null) {
                        listener.resumeAnchorDownload(anchor, wrapCallback(callback));
                    }
                } else {
                    downloadAnchor(anchor, callback);
                }
            } else {
                if (callback != null) {
                    callback.onAnchorReady(anchor);
                }
            }
        } else {
            if (callback != null) {
                callback.onAnchorError(new Exception("按照所有的策略,都无法获取到默认的主播"));
            }
        }
    }

    /**
     * Adapts the load listener to DownloadListener2 so download success and errors reach it.
     */
    private DownloadListener2 wrapCallback(AnchorLoadListener callback) {
        return new AnchorLoaderCallback(this, callback);
    }

    private void downloadAnchor(VirtualAnchorSelection anchor, AnchorLoadListener callback) {
        if (listener != null) {
            listener.startAnchorDownload(anchor, wrapCallback(callback));
        }

    }


    public interface AnchorLoadListener {
        void onAnchorReady(VirtualAnchorSelection anchor);

        void onAnchorError(Exception e);
    }

    /**
     * Both methods receive the callback already wrapped by wrapCallback.
     */
    public interface AnchorDownloadHandler {

        void startAnchorDownload(VirtualAnchorSelection anchor, DownloadListener2 listener);

        void resumeAnchorDownload(VirtualAnchorSelection anchor, DownloadListener2 listener);

    }


}
