package com.alnedex.hmreader.app.ad;

import com.alnedex.hmreader.app.ad.banner.BannerAdView;

final class NativeAdListener implements BannerAdView.BannerAdListener {

    final AdManager.AdCallback delegate;

    NativeAdListener(AdManager.AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdError(int i, String s) {
        delegate.onAdFailed();
    }

    @Override
    public void onAdPrepared(BannerAdView bannerAdView, String s) {

    }

    @Override
    public void onAdImageLoaded(BannerAdView bannerAdView, com.facebook.imagepipeline.image.ImageInfo image, String s) {
        if (bannerAdView != null) {
            bannerAdView.showAd();
        }
        delegate.onAdLoaded();
    }

    @Override
    public void onAdClicked(BannerAdView bannerAdView, String s) {
        delegate.onAdClicked();
    }
}
