/*
 * Runs a countdown on the platform timer and reports it to a ProgressListener for one fixed
 * position: each tick passes the remaining milliseconds, and the end of the countdown calls
 * onProgress with the position alone.
 */
package com.alnedex.hmreader.app.ad;

import android.os.CountDownTimer;

import com.alnedex.hmreader.app.ad.view.ProgressListener;

public class AdCountdownTimer extends CountDownTimer {

    private long millisInFuture;
    private long countDownInterval;
    ProgressListener listener;
    int position;

    /**
     * The position is handed back unchanged on every callback, so one listener can tell several
     * timers apart; a null listener turns both callbacks into no-ops.
     */
    public AdCountdownTimer (long millisInFuture, long countDownInterval, ProgressListener listener, int position) {
        super(millisInFuture, countDownInterval);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onTick(long l) {
        if (listener != null) {
            listener.onProgressAt(position, l);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onProgress(position);
        }
    }
}
