/*
 * Adapts the banner SDK's listener interface to AdManager.AdCallback: failures and clicks are
 * forwarded as they come, a load first records an impression on the banner and then notifies, and
 * the ready event is ignored.
 */
package com.alnedex.hmreader.app.ad;

import com.alnedex.hmreader.app.ad.baidu.BannerAdView;

final class NativeAdListener implements BannerAdView.BannerAdListener {

    final AdManager.AdCallback delegate;

    /**
     * The delegate is used without a null check, so it must be non-null.
     */
    NativeAdListener(AdManager.AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdFailed(int i, String s) {
        delegate.onAdFailed();
    }

    @Override
    public void onAdReady(BannerAdView bannerAdView, String s) {

    }

    @Override
    public void onAdLoaded(BannerAdView bannerAdView, com.facebook.imagepipeline.image.ImageInfo image, String s) {
        if (bannerAdView != null) {
            bannerAdView.recordImpression();
        }
        delegate.onAdLoaded();
    }

    @Override
    public void onAdClicked(BannerAdView bannerAdView, String s) {
        delegate.onAdClicked();
    }
}

