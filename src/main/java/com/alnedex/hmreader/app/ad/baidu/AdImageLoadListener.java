package com.alnedex.hmreader.app.ad.baidu;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.b.f;
import com.facebook.imagepipeline.h.e_2;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.util.AppConfigHelper;

class AdImageLoadListener extends f {

    final boolean hideTags;
    final BannerAdView adView;
    final String placeId;

    AdImageLoadListener(BannerAdView adView, boolean hideTags, String placeId) {
        this.adView = adView;
        this.hideTags = hideTags;
        this.placeId = placeId;
    }

    @Override
    public void a(String id, Object imageInfo, Animatable animatable) {
        onImageLoaded(id, (e_2) imageInfo, animatable);
    }

    @Override
    public void b(String id, Object imageInfo) {
        onIntermediateImage(id, (e_2) imageInfo);
    }

    @Override
    public void b(String id, Throwable throwable) {
    }

    public void onImageLoaded(String id, e_2 imageInfo, Animatable animatable) {
        adView.pendingImageCount--;
        if (adView.pendingImageCount == 0) {

            if (adView.adTagView != null &&!hideTags) {
                Logging.d("BaiduNativeADView", "load image adtagview visible");
                adView.adTagView.setVisibility(View.VISIBLE);
            }

            if (adView.openVipView != null && !hideTags &&AppConfigHelper.isChargeSupported()) {
                adView.openVipView.setVisibility(View.VISIBLE);
            }

            if (adView.listener != null) {
                adView.listener.onAdLoaded(adView, imageInfo, placeId);
            }
        }
    }

    public void onIntermediateImage(String id, e_2 imageInfo) {
    }
}
