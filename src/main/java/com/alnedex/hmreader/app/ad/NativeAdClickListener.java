/*
 * Handles taps on a native ad image: it sends the ad's click report through the view's JS
 * interface, marks the view as clicked and forwards the click to the view's AdCallback.
 */
package com.alnedex.hmreader.app.ad;

import android.view.View;

import org.json.JSONObject;

class NativeAdClickListener implements View.OnClickListener {

    final NativeAdView adView;

    NativeAdClickListener(NativeAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        // 重复点击时在上报数据中加上标记
        if (adView.clicked) {
            try {
                JSONObject parameters = new JSONObject(adView.clickReportData);
                parameters.put("clickReportFlag", "1");
                adView.clickReportData = parameters.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adView.jsInterface.clickReport(adView.clickReportData);
        adView.clicked = true;

        if (adView.adListener != null) {
            adView.adListener.onAdClicked();
        }
    }
}
