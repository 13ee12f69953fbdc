/*
 * Chooses, builds and places advertisement views for the splash screen and for banner slots. The
 * open-screen flow reads the shared static openScreenConfig: isOpenScreenAdReady checks the
 * network and the first advert, and showOpenScreenAd picks a loader by that advert's platform type
 * and puts the new view into the given container. Its callback is wrapped in an
 * OpenScreenAdListener, whose failure handling drops the head advert and calls showOpenScreenAd
 * again. Banner ads are sized by the free height, and initAdSdk registers the app id with the ad
 * SDK before its views are used.
 */
package com.alnedex.hmreader.app.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.baidu.mobads.AdView;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.baidu.BannerAdView;
import com.alnedex.hmreader.app.ad.view.EmptyListener;
import com.alnedex.hmreader.app.bean.AppAdConfigs;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;

public class AdManager {

    private static final String TAG = AdManager.class.getName();

    /**
     * Shared, mutable state: set from outside, read by the open-screen methods here, and its
     * advert list is shortened in place by OpenScreenAdListener on each failure.
     */
    public static AppAdConfigs openScreenConfig;

    public interface AdCallback {

        void onAdLoaded();

        void onAdFailed();

        void onAdClicked();

    }

    public static void onSplashStart(Context activity, EmptyListener emptyListener) {
    }

    public static void onSplashStop(Context activity, EmptyListener emptyListener) {
    }

    public static void onSplashDestroy(Context activity, EmptyListener emptyListener) {
    }

    /**
     * Ready only when every link is non-null and the device has a network connection; the first
     * advert is the one that will be shown, so a null head makes the whole check false even if
     * later entries exist.
     */
    public static boolean isOpenScreenAdReady() {
        boolean result = (openScreenConfig != null
                && IflyHelper.isConnectNetwork(HMApp.getInstance())
                && openScreenConfig.getOpenScreenConfig() != null
                && !ListUtils.isEmpty(openScreenConfig.getOpenScreenConfig().getAdverts())
                && openScreenConfig.getOpenScreenConfig().getAdverts().get(0) != null);
        return result;
    }

    /**
     * Returns a NativeAdView, a BannerAdView or null, as a plain Object that removeAdView accepts;
     * the passed callback is wrapped so a failure advances through the advert list.
     */
    public static Object showOpenScreenAd(BaseActivity activity, int containerId, AdCallback adCallback) {
        if (!isOpenScreenAdReady()) {
            return null;
        }
        if (openScreenConfig == null || openScreenConfig.getOpenScreenConfig() == null
                || ListUtils.isEmpty(openScreenConfig.getOpenScreenConfig().getAdverts())) {
            return null;
        }
        AppAdConfigs.Advert advert = openScreenConfig.getOpenScreenConfig().getAdverts().get(0);
        if (advert == null) {
            return null;
        }

        OpenScreenAdListener listener = new OpenScreenAdListener(adCallback, activity, containerId);

        Object adView;
        String platform = advert.getPlatformType();
        // A null platform type becomes the empty string so the switch does not throw; any value
        // other than "1" or "2" yields null and no ad is shown.
        switch (platform == null ? "" : platform) {
            case "1":
                adView = NativeAdLoader.createNativeAd(activity, containerId, advert, listener);
                break;
            case "2":
                // The banner loader expects a BannerAdListener, so the AdCallback chain is adapted
                // through NativeAdListener; failures still reach OpenScreenAdListener and its
                // retry.
                adView = BannerSplashLoader.createSplashAd(activity, containerId, new NativeAdListener(listener));
                break;
            default:
                adView = null;
        }
        return adView;
    }

    /**
     * Detaches the view from its parent group if it has one; null, non-View objects and views
     * without a parent are ignored.
     */
    public static void removeAdView(Object adView) {
        if (adView == null || !(adView instanceof View)) {
            return;
        }

        View view = (View) adView;
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
    }

    /**
     * Picks the ad place by the free height in pixels: 600 gives the 600x500 place, 400 the
     * 600x300 place, 200 the 800x120 place, and 120 or less gives no ad and a null result, so
     * callers must handle null.
     */
    public static BannerAdView loadBannerAd(Activity activity, int width, int height, BannerAdView.BannerAdListener adListener) {
        BannerAdView bannerAd = null;
        if (height > 500) {
            String placeId = activity.getString(R.string.ad_place_id_600x500);
            bannerAd = BannerSplashLoader.createBannerAd(activity, placeId, width, height, adListener);
        } else if (height > 300) {
            String placeId = activity.getString(R.string.ad_place_id_600x300);
            bannerAd = BannerSplashLoader.createBannerAd(activity, placeId, width, height, adListener);
        } else if (height > 120) {
            String placeId = activity.getString(R.string.ad_place_id_800x120);
            bannerAd = BannerSplashLoader.createBannerAd(activity, placeId, width, height, adListener);
        } else {
            Logging.d("xxx", "empty space is too small " + width + "*" + height);
        }
        return bannerAd;
    }

    /**
     * Reads the application id from resources through the application instance, so it can run
     * before any activity exists.
     */
    public static void initAdSdk() {
        AdView.setAppSid(HMApp.getInstance(), HMApp.getInstance().getString(R.string.baidu_mssp_app_id));
    }

    public static class NativeAdLoader {

        /**
         * Requests the native ad at the full screen size in pixels from the display metrics, not
         * the container's size.
         */
        private static NativeAdView createNativeAd(BaseActivity activity, int containerId, AppAdConfigs.Advert advert, AdCallback adCallback) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            NativeAdView.AdSize adSize = new NativeAdView.AdSize(width, height);
            return attachNativeAd(activity, containerId, advert, adSize, adCallback);
        }

        /**
         * Returns null when the activity or the container cannot be found, which showOpenScreenAd
         * passes straight back to its caller.
         */
        private static NativeAdView attachNativeAd(BaseActivity activity, int containerId, AppAdConfigs.Advert advert, NativeAdView.AdSize adSize, AdCallback adCallback) {
            if (activity == null) {
                return null;
            }
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(containerId);
            if (viewGroup == null) {
                return null;
            }
            // Clearing the container first leaves the new ad as its only child, so a retry after
            // failure replaces the failed view instead of stacking on it.
            viewGroup.removeAllViews();
            NativeAdView nativeAdView = new NativeAdView(activity, advert, adSize);
            nativeAdView.requestAd();
            nativeAdView.setAdListener(adCallback);
            viewGroup.addView(nativeAdView);
            return nativeAdView;
        }
    }

    public static class BannerSplashLoader {

        private static BannerAdView createBannerAd(Activity activity, String adPos, int width, int height,
                                                   BannerAdView.BannerAdListener listener) {
            BannerAdView bannerView = new BannerAdView(activity);
            bannerView.setADListener(listener);
            bannerView.requestAd(adPos, width, height, false);
            // Each banner request is also reported to the reading statistics under its place id.
            BookReadStatAPI.reportRequestReaderAd(adPos);
            return bannerView;
        }

        /**
         * Like the native loader, returns null without a container and replaces whatever the
         * container held.
         */
        private static BannerAdView createSplashAd(Activity activity, int containerId, BannerAdView.BannerAdListener listener) {
            if (activity == null) {
                return null;
            }
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(containerId);
            if (viewGroup == null) {
                return null;
            }
            viewGroup.removeAllViews();

            BannerAdView bannerView = new BannerAdView(activity);
            bannerView.hideTitle();
            bannerView.setADListener(listener);
            int width = CommonUtils.getScreenWidth(activity);
            int height = CommonUtils.getScreenHeight(activity);
            bannerView.requestAd(activity.getString(R.string.ad_place_id_splash), width, height, true);
            // 图片铺满容器
            ImageView imgView = bannerView.getImageView();
            if (imgView != null) {
                ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
                // Uses the container's width and height from its latest layout pass, so the image
                // fills the container regardless of the screen size sent with the request.
                layoutParams.width = viewGroup.getWidth();
                layoutParams.height = viewGroup.getHeight();
                imgView.setLayoutParams(layoutParams);
            }

            viewGroup.addView(bannerView);
            return bannerView;
        }
    }

}
