/*
 * Turns the ad JSON produced by AdConfigApi.loadAdContent into state on a NativeAdView and starts
 * that view's image load. A parse problem or a failed request is reported to the view's adListener
 * as onAdFailed.
 */
package com.alnedex.hmreader.app.ad;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

import org.json.JSONObject;

/**
 * Description：解析广告请求结果
 */
class AdConfigCallback extends ActionCallback<String> {

    /**
     * The view whose fields this callback fills and whose listener it notifies.
     */
    final NativeAdView container;

    AdConfigCallback(NativeAdView container) {
        this.container = container;
    }

    @Override
    public void onResponse(String originData) {
        parseAdConfig(originData);
    }

    public void parseAdConfig(String result) {
        try {
            // The raw string is stored before parsing, so clickReportData is set even when parsing
            // then fails.
            container.clickReportData = result;
            JSONObject jsonObject = new JSONObject(result);
            container.requestParams = jsonObject.optString("imgUrl");
            // If the imprUrl array is missing, toString throws; control then falls into the catch,
            // which reports failure instead of loading the image.
            container.adExtraData = jsonObject.optJSONArray("imprUrl").toString();
            container.loadImage(container.requestParams);
        } catch (Exception e) {
            e.printStackTrace();
            if (container.adListener != null) {
                container.adListener.onAdFailed();
            }
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        if (container.adListener != null) {
            container.adListener.onAdFailed();
        }
    }
}
