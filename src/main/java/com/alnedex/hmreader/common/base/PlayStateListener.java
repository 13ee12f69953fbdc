/*
 * Ad callback for the main activity: a loaded ad reports a launch, shows the countdown text and
 * starts a timer, a clicked ad reports exit and hides the splash, and a failed ad does nothing.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.alnedex.hmreader.app.ad.AdCountdownTimer;
import com.alnedex.hmreader.app.ad.AdManager;
import com.alnedex.hmreader.app.operation.AppStats;

class PlayStateListener implements AdManager.AdCallback {
    
    final MainActivity host;
    
    PlayStateListener(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onAdLoaded() {
        AppStats.reportAppLaunch();
        host.countdownText.setVisibility(View.VISIBLE);
        // 7000 ms in total with a 1000 ms interval, driven for the host activity.
        AdCountdownTimer countdownTimer = new AdCountdownTimer(7000L, 1000L, host, 2);
        countdownTimer.start();
    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdClicked() {
        AppStats.reportAppExit();
        host.hideSplash();
    }
}
