/*
 * Turns touches on a BannerAdView's image into ad clicks. A down starts a tap, sideways movement
 * of touchSlop pixels or more cancels it, and an up with the tap still valid forwards the click to
 * the SDK response and the view's listener. Each up also records a reader-ad click statistic, and
 * in debug builds nothing happens on up until recordImpression has run.
 */
package com.alnedex.hmreader.app.ad.baidu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.common.widget.CustomToast;

class AdTouchListener implements View.OnTouchListener {

    final BannerAdView adView;
    /**
     * True from a down until the first move that strays too far; only the next down resets it.
     */
    private boolean tapCandidate;
    private float downX;
    final Context context;

    AdTouchListener(BannerAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                tapCandidate = true;
                downX = motionEvent.getX();
                Logging.d("BaiduNativeADView", "ACTION_DOWN:" + tapCandidate + "|" + downX);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only X is compared, so a vertical drag of any length still counts as a tap; with
                // touchSlop 60, moving from x=100 to x=165 cancels the tap.
                if ((Math.abs(motionEvent.getX() - downX) >= adView.touchSlop)) {
                    tapCandidate = false;
                }
                Logging.d("BaiduNativeADView", "ACTION_MOVE:" + tapCandidate + "|" + Math.abs(motionEvent.getX()));
                break;
            case MotionEvent.ACTION_UP:
                Logging.d("BaiduNativeADView", "ACTION_UP:" + tapCandidate + "|" + Math.abs(motionEvent.getX()));
                // In debug builds, an up with no recorded impression stops here and skips both the
                // click and the statistic; release builds always go on.
                if (!adView.impressed && IflyHelper.isDebug()) {
                    CustomToast.showMessage(context, "invoke recordImpression() first");
                    break;
                }
                // The statistic below is sent on every up that reaches this point, even when the
                // gesture was a swipe or no response is loaded.
                if (tapCandidate && adView.nativeResponse != null) {
                    adView.nativeResponse.handleClick(adView);
                    if (adView.listener != null) {
                        adView.listener.onAdClicked(adView, adView.placeId);
                    }
                }
                // 记录广告点击事件
                BookReadStatAPI.reportClickReaderAd(adView.placeId);
                break;
        }

        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

}
