/*
 * Reacts to the ad image finishing its load in a NativeAdView. It may move the source label, then
 * tells the adListener the ad loaded, shows the label and sends the impression report with the
 * adExtraData that AdConfigCallback stored.
 */
package com.alnedex.hmreader.app.ad;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iflytek.lab.util.CommonUtils;

/**
 * Description：广告曝光控制监听
 */
class AdImpressionListener extends BaseControllerListener {

    final NativeAdView container;

    AdImpressionListener(NativeAdView container){
        this.container=container;
    }

    @Override
    public void onSubmit(String id, Object imageInfo) {
        super.onSubmit(id, imageInfo);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // An ad taller than a third of the screen (over 640 px on a 1920 px screen) gets the
        // source label lifted 20 dp from the bottom; a smaller ad keeps the layout's margin.
        if (container.adSize.getHeight() > CommonUtils.getScreenHeight(container.getContext()) / 3) {
            //调整“广告来源“位置
            RelativeLayout.LayoutParams adSourceLayoutParams = (RelativeLayout.LayoutParams) container.adSourceView.getLayoutParams();
            adSourceLayoutParams.bottomMargin = CommonUtils.dp2px(container.getContext(), 20.0F);
            container.adSourceView.setLayoutParams(adSourceLayoutParams);
        }
        // The listener is optional; the label and the impression report below run whether or not
        // one is set.
        if(container.adListener != null){
            container.adListener.onAdLoaded();
        }
        //显示广告来源
        container.adSourceView.setVisibility(View.VISIBLE);
        //展示曝光开始
        container.jsInterface.imprReport(container.adExtraData);
    }
}
