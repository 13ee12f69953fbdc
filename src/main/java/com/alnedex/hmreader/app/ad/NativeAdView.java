/*
 * Layout for one self-served native ad: it inflates an image layout, requests the ad through a
 * JSInterface bound to an off-screen WebView, and later shows the image through a Fresco
 * controller. Callers build it, call requestAd, set the AdCallback and add it to a container. Its
 * package-visible fields are state shared with the click and load helpers, which read the report
 * data, the click flag and the listener from this view.
 */
package com.alnedex.hmreader.app.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AppAdConfigs;
import com.alnedex.hmreader.app.common.JSInterface;
import com.alnedex.hmreader.common.base.BaseActivity;

public class NativeAdView extends RelativeLayout {

    private SimpleDraweeView adImageView;

    /**
     * Inflated hidden; nothing in this class shows it again.
     */
    View adSourceView;
    JSInterface jsInterface;
    AdManager.AdCallback adListener;

    /**
     * Click report payload sent on each tap; NativeAdClickListener may rewrite it to add the
     * repeat-click flag.
     */
    String clickReportData;
    String requestParams;
    String adExtraData;

    /**
     * False until the first tap; after that every click report is marked as a repeat.
     */
    boolean clicked;

    private AppAdConfigs.Advert advert;
    AdSize adSize;

    public NativeAdView(BaseActivity activity, AppAdConfigs.Advert advert, AdSize adSize) {
        super(activity);
        // initView runs before advert and adSize are assigned, so it must not read them; requestAd
        // needs both to be set.
        initView(activity);
        this.advert = advert;
        this.adSize = adSize;
    }

    private void initView(BaseActivity activity) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_xf_native_ad, this);
        adImageView = (SimpleDraweeView) rootView.findViewById(R.id.ad_image);
        adSourceView = rootView.findViewById(R.id.ad_source);
        adSourceView.setVisibility(GONE);

        // The WebView is never added to the layout; it exists only to back the JSInterface that
        // makes the request and click report calls.
        WebView webView = new WebView(activity);
        jsInterface = new JSInterface(activity, webView);

        adImageView.setOnClickListener(new NativeAdClickListener(this));
    }

    /**
     * Sends the advert's identifiers, platform data, image size type and the requested size in
     * pixels, with a callback bound to this view for the response.
     */
    public void requestAd() {
        jsInterface.requestAd("", advert.getId(), advert.getName(), advert.getUnitId(),
                advert.getPlatformAppId(), advert.getPlatformAppName(), advert.getPlatformAppPackageName(),
                advert.getPlatformType(), advert.getImgSizeType(),
                adSize.getWidth(), adSize.getHeight(), new AdConfigCallback(this));
    }

    /**
     * The controller listener is bound to this view so image load events can be linked back to
     * this ad.
     */
    void loadImage(String imgUrl) {
        AdImpressionListener imageLoadListener = new AdImpressionListener(this);
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setUri(imgUrl)
                .setControllerListener(imageLoadListener);
        com.facebook.drawee.interfaces.DraweeController controller = builder.build();
        adImageView.setController(controller);
    }

    public void setAdListener(AdManager.AdCallback adListener) {
        this.adListener = adListener;
    }

    /**
     * Immutable width and height in pixels sent with the ad request.
     */
    public static class AdSize {
        private int width;
        private int height;

        public AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

}
