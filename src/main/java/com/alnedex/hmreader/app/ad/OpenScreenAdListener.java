/*
 * Wraps the caller's AdCallback for the open-screen flow: loads and clicks are forwarded when a
 * delegate exists, while a failure removes the failed advert from the shared config and starts
 * showOpenScreenAd on the next one with the same activity, container and delegate.
 */
package com.alnedex.hmreader.app.ad;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.common.base.BaseActivity;

final class OpenScreenAdListener implements AdManager.AdCallback {

    final AdManager.AdCallback delegate;

    final BaseActivity activity;

    final int containerId;

    OpenScreenAdListener(AdManager.AdCallback delegate, BaseActivity activity, int containerId) {
        this.delegate = delegate;
        this.activity = activity;
        this.containerId = containerId;
    }

    @Override
    public void onAdLoaded() {
        if (delegate != null) {
            delegate.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed() {
        // 当前广告失败时，移除它并尝试下一个
        if (ListUtils.isNotEmpty(AdManager.openScreenConfig.getOpenScreenConfig().getAdverts())) {
            AdManager.openScreenConfig.getOpenScreenConfig().getAdverts().remove(0);
            AdManager.showOpenScreenAd(activity, containerId, delegate);
        }
    }

    @Override
    public void onAdClicked() {
        if (delegate != null) {
            delegate.onAdClicked();
        }
    }
}
