/*
 * Fresco listener for the images of one BannerAdView. Each finished image counts down the view's
 * pendingImageCount; when the count reaches zero it reveals the ad tag and open-VIP views and
 * sends onAdLoaded. Intermediate images and failures change nothing.
 */
package com.alnedex.hmreader.app.ad.baidu;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.util.AppConfigHelper;

class AdImageLoadListener extends BaseControllerListener {

    /**
     * Receives the reader flag passed to BannerAdView.requestAd; when it is true, the tag and VIP
     * views stay invisible.
     */
    final boolean hideTags;
    final BannerAdView adView;
    final String placeId;

    AdImageLoadListener(BannerAdView adView, boolean hideTags, String placeId) {
        this.adView = adView;
        this.hideTags = hideTags;
        this.placeId = placeId;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        onImageLoaded(id, (ImageInfo) imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        onIntermediateImage(id, (ImageInfo) imageInfo);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }

    public void onImageLoaded(String id, ImageInfo imageInfo, Animatable animatable) {
        // The counter is shared by every image the view loads, and only the image that brings it
        // to zero triggers the steps below; with two images, the first to finish leaves 1 and does
        // nothing.
        adView.pendingImageCount--;
        if (adView.pendingImageCount == 0) {

            if (adView.adTagView != null &&!hideTags) {
                Logging.d("BaiduNativeADView", "load image adtagview visible");
                adView.adTagView.setVisibility(View.VISIBLE);
            }

            // The VIP view also needs AppConfigHelper.isChargeSupported(); when that returns
            // false, the view stays invisible even though the tag is shown.
            if (adView.openVipView != null && !hideTags &&AppConfigHelper.isChargeSupported()) {
                adView.openVipView.setVisibility(View.VISIBLE);
            }

            if (adView.listener != null) {
                // imageInfo is that of the last image to finish.
                adView.listener.onAdLoaded(adView, imageInfo, placeId);
            }
        }
    }

    public void onIntermediateImage(String id, ImageInfo imageInfo) {
    }
}
