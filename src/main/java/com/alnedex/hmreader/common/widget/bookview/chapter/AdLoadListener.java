/*
 * Listens for a banner ad shown on a reader page. Failures and readiness are only reported to
 * stats. When the image loads, the listener sizes the ad view to fit inside the page and places it
 * either at the given top offset or against the screen bottom. After 500 ms it hands the view to
 * AdReadyTask. The host flags showAdWithTitle and adAlignBottom are read when the image loads.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.imagepipeline.image.ImageInfo;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.baidu.BannerAdView;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.widget.bookview.renderer.PageRenderer;

class AdLoadListener implements BannerAdView.BannerAdListener {
    final BookChapterModel host;
    final int pageWidth;
    final int pageHeight;
    final int topOffset;
    final int pageIndex;

    AdLoadListener(BookChapterModel host, int pageWidth, int pageHeight, int topOffset, int pageIndex) {
        this.host = host;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.topOffset = topOffset;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onAdFailed(int errorCode, String adId) {
        BookReadStatAPI.reportRequestReaderAdFail(adId);
    }

    @Override
    public void onAdReady(BannerAdView view, String adId) {
        BookReadStatAPI.reportRequestReaderAdSuccess(adId);
    }

    @Override
    public void onAdLoaded(BannerAdView view, ImageInfo bitmap, String adId) {
        //图片加载成功
        if (host.showAdWithTitle) {
            view.showTitle();
        } else {
            view.hideTitle();
        }
        ImageView image = view.findViewById(R.id.image);


        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // The scale is the smaller of the two ratios, so the whole image fits inside the page. For
        // example, a 1000x500 image on an 800x1200 page gives min(0.8, 2.4) = 0.8, which makes it
        // 800x400.
        float scale = Math.min(pageWidth / ((float) bitmap.getWidth()), pageHeight / ((float) bitmap.getHeight()));
        lp.width = (int) (bitmap.getWidth() * scale);
        lp.height = (int) (bitmap.getHeight() * scale);
        image.setLayoutParams(lp);
        Logging.d("HMBookChapterModel", "real size " + bitmap.getWidth() + "*" + bitmap.getHeight() + ", scale:" + scale + ", scale size:" + lp.width + "*" + lp.height);

        // The cast requires the ad view's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException.
        RelativeLayout.LayoutParams adViewLp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The container takes the scaled image size, so the ad fills exactly the image area.
        adViewLp.width = lp.width;
        adViewLp.height = lp.height;

        Logging.d("ad_dev", "book_last_page_ad_align_bottom : " + host.adAlignBottom);
        //配置广告容器位置
        int paddingHorizontal = (int) PageRenderer.getHorizontalPadding();
        int paddingVertical = (int) PageRenderer.getVerticalPadding();
        if (!host.adAlignBottom) {
            adViewLp.topMargin = topOffset + paddingVertical;
        } else {
            // Bottom alignment is measured from the full screen height rather than the page
            // height, which leaves the vertical padding below the ad.
            adViewLp.topMargin = CommonUtils.getScreenHeight(HMApp.getInstance()) - paddingVertical - adViewLp.height;
        }

        // Centres the image within the page width, shifted right by the horizontal padding. For
        // example, a page of 800, an image of 600 and padding of 20 give (800-600)/2+20 = 120.
        adViewLp.leftMargin = (pageWidth - lp.width) / 2 + paddingHorizontal;
        view.setLayoutParams(adViewLp);

        // The ready mark and the location check happen only when this posted task runs, 500 ms
        // later, not during this callback.
        view.postDelayed(new AdReadyTask(this, view), 500);
        BookReadStatAPI.reportShowReaderAd(adId);
    }

    @Override
    public void onAdClicked(BannerAdView view, String adId) {

    }
}
