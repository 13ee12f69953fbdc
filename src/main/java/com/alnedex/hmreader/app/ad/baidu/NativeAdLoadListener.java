/*
 * Receives the native SDK's load result for one BannerAdView request and turns it into listener
 * calls. A usable result is a first response with a non-empty image URL: it is stored on the view,
 * its title and description are shown, its image load is started, and onAdReady follows. Any other
 * result reaches onAdFailed, with code 0 for the cases checked here or the SDK error's ordinal.
 */
package com.alnedex.hmreader.app.ad.baidu;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;

import java.util.List;

class NativeAdLoadListener implements BaiduNative.BaiduNativeNetworkListener {

    final BannerAdView adView;
    final String placeId;
    final boolean hideTags;

    NativeAdLoadListener(BannerAdView adView, String placeId, boolean hideTags) {
        this.adView = adView;
        this.placeId = placeId;
        this.hideTags = hideTags;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // With no listener the whole result is dropped: the response is not stored and no image is
        // loaded.
        if (adView.listener != null) {
            if (ListUtils.isEmpty(list)) {
                Logging.d("BaiduNativeADView", "no ad response");
                adView.listener.onAdFailed(0, placeId);
            } else {
                Logging.d("BaiduNativeADView", "request ad success");
                // Only the first response is used; later entries are ignored.
                adView.nativeResponse = list.get(0);
                if (adView.nativeResponse != null) {
                    String imageUrl = adView.nativeResponse.getImageUrl();
                    if (!StringUtils.isEmpty(imageUrl)) {

                        adView.titleView.setText(adView.nativeResponse.getTitle());
                        adView.detailView.setText(adView.nativeResponse.getDesc());

                        if (adView.imageView != null) {
                            adView.loadImage(adView.imageView, imageUrl, hideTags, placeId);
                        }
                        // Sent right after loadImage starts and before the image has arrived;
                        // onAdLoaded comes later from AdImageLoadListener.
                        adView.listener.onAdReady(adView, placeId);
                    } else {
                        adView.listener.onAdFailed(0, placeId);
                    }
                } else {
                    adView.listener.onAdFailed(0, placeId);
                }
            }
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        Logging.d("BaiduNativeADView", "ad request failed " + errorCode);
        if (adView.listener != null) {
            // ordinal() follows the enum's declaration order, and 0 is also the first constant's
            // ordinal, so code 0 alone does not tell this path apart from the empty-response one.
            adView.listener.onAdFailed(errorCode.ordinal(), placeId);
        }
    }
}
