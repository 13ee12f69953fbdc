/*
 * Banner view that loads one native SDK ad into a title, a description and a Fresco image.
 * requestAd sends the request; NativeAdLoadListener stores the first response, fills the texts,
 * calls loadImage and reports onAdReady. AdImageLoadListener reports onAdLoaded once every image
 * started by loadImage has finished, and AdTouchListener handles clicks. The package-private
 * fields hold the state these helpers share, and in debug builds recordImpression must run when
 * the ad is shown before clicks are accepted.
 */
package com.alnedex.hmreader.app.ad.baidu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.config.ReadSettings;

/**
 * <p>
 * sdk广告
 */
public class BannerAdView extends RelativeLayout {

    /**
     * Optional, but NativeAdLoadListener drops the SDK result entirely when it is null, so it
     * needs to be set before requestAd.
     */
    BannerAdListener listener;
    /**
     * First ad from the most recent successful load; it is null until then, and recordImpression
     * and clicks do nothing while it is null.
     */
    NativeResponse nativeResponse;

    TextView titleView;
    TextView detailView;
    SimpleDraweeView imageView;
    View adTagView;
    TextView openVipView;

    /**
     * Pixels a finger may drift sideways and still tap; starts at 30 and initViews multiplies it
     * once by the density.
     */
    int touchSlop = 30;
    /**
     * Set only by recordImpression and never cleared, not even when a new ad is requested.
     */
    boolean impressed;
    String placeId;
    /**
     * Number of images still loading; loadImage raises it for each non-empty URL, and
     * AdImageLoadListener lowers it as each final image arrives.
     */
    int pendingImageCount;

    private boolean loading = false;

    public BannerAdView(Context context) {
        this(context, null);
        Logging.i("BaiduNativeADView","LogUtils message BaiduNativeADView AD");
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.layout_baidu_adview, this);

        // The compound assignment truncates to int: density 2.75 gives 30 * 2.75 = 82.5, which is
        // stored as 82.
        touchSlop *= CommonUtils.getDensity(context);

        // Text follows the reading theme's color when a theme is set, and is black otherwise.
        int textColor = Color.BLACK;
        if (ReadSettings.getTheme() != null) {
            textColor = ReadSettings.getTheme().getTextColor();
        }

        titleView = (TextView) findViewById(R.id.title);
        titleView.setTextColor(textColor);

        detailView = (TextView) findViewById(R.id.detail);
        detailView.setTextColor(textColor);

        if (!StringUtils.isBlank(ReadSettings.getSystemFontPath())) {
            Typeface typeface = CommonUtils.createFromFile(ReadSettings.getSystemFontPath());
            titleView.setTypeface(typeface);
            detailView.setTypeface(typeface);
        }

        imageView = (SimpleDraweeView) findViewById(R.id.image);
        // Clicks are detected on the image alone; the texts get no touch listener here.
        imageView.setOnTouchListener(new AdTouchListener(this, context));

        adTagView = findViewById(R.id.ad_tag);
        // INVISIBLE rather than GONE keeps their space in the layout, so showing them after the
        // images load does not shift the other views.
        adTagView.setVisibility(View.INVISIBLE);

        openVipView = (TextView) findViewById(R.id.open_vip);
        openVipView.setVisibility(View.INVISIBLE);

    }

    public void setADListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new SDK request object and listener; placeId is kept for click reports,
     * and reader=true later keeps the tag and VIP views hidden.
     */
    public void requestAd(String placeId, int width, int height, boolean reader) {
        Logging.d("BaiduNativeADView", "request ad... placeId:" + placeId + ", " + width + "*" + height);
        this.placeId = placeId;
        BaiduNative baiduNative = new BaiduNative(getContext(), placeId, new NativeAdLoadListener(this, placeId, reader));
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(width)
                .setHeight(height)
                .downloadAppConfirmPolicy(1)
                .build();
        baiduNative.makeRequest(requestParameters);
    }

    /**
     * An empty URL does nothing and leaves pendingImageCount unchanged; otherwise the count is
     * raised before the load starts, so each decrement in the listener has a matching increment.
     */
    void loadImage(SimpleDraweeView imageView, String imageUrl, boolean reader, String placeId) {
        AdImageLoadListener listener = new AdImageLoadListener(this, reader, placeId);
        if (!StringUtils.isEmpty(imageUrl)) {
            pendingImageCount++;
            Uri uri = Uri.parse(imageUrl);
            com.facebook.drawee.interfaces.DraweeController controller = ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setControllerListener(listener))
                    .build();
            com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources());
            // A fade duration of 0 shows the image at once, without a fade-in.
            imageView.setHierarchy(builder.setFadeDuration(0).build());
            imageView.setController(controller);
        }
    }

    /**
     * 记录广告曝光，需在广告对用户可见时调用
     */
    public void recordImpression() {
        // Before an ad is loaded this does nothing, so impressed stays false and debug clicks stay
        // blocked.
        if (nativeResponse != null) {
            impressed = true;
            nativeResponse.recordImpression(this);
        }

    }

    /**
     * For one successful request, onAdReady comes when the texts are set and the image load has
     * started, then onAdLoaded when the images finish; onAdClicked comes from touches. onAdFailed
     * gets 0 for an empty or image-less response, and the SDK error's ordinal otherwise.
     */
    public interface BannerAdListener {

        void onAdLoaded(BannerAdView adView, ImageInfo imageInfo, String placeId);

        void onAdReady(BannerAdView adView, String placeId);

        void onAdClicked(BannerAdView adView, String placeId);

        void onAdFailed(int code, String placeId);

    }

    public ImageView getImageView() {
        return imageView;
    }

    public void hideTitle() {
        if (titleView!=null)
            titleView.setVisibility(GONE);
    }

    public void showTitle() {
        if (titleView!=null)
            titleView.setVisibility(VISIBLE);
    }

    /**
     * The given listener is attached to the open-VIP view.
     */
    public void setOnCloseListener(OnClickListener onClickListener) {
        if (openVipView!=null) {
            Logging.d("BaiduNativeADView", "setOnCloseListener");
            openVipView.setOnClickListener(onClickListener);
        }
    }
}
