/*
 * Runs after an ad image loads. It marks the ad view as ready with a view tag and asks the host to
 * recheck the ad's placement for the listener's page index.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.baidu.BannerAdView;

class AdReadyTask implements Runnable {
    final AdLoadListener listener;
    final BannerAdView adView;

    AdReadyTask(AdLoadListener listener, BannerAdView adView) {
        this.listener = listener;
        this.adView = adView;
    }

    @Override
    public void run() {
        adView.setTag(R.id.id_adview_ready, true);
        listener.host.checkAdViewLocation(listener.pageIndex, adView);
    }
}
