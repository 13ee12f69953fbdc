/*
 * Timer task that posts the remaining seconds to the activity's uiHandler on each run and cancels
 * the activity's timer after posting 0.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final LoginActivity loginActivity;

    int remainingSeconds = 60;

    CountdownTask(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void run() {
        Message message = loginActivity.uiHandler.obtainMessage(1);
        message.arg1 = remainingSeconds;
        loginActivity.uiHandler.sendMessage(message);
        // Scheduled every 1000 ms starting from 60, it posts 60, 59, down to 0, so the button
        // stays locked for about a minute.
        if (remainingSeconds == 0 && loginActivity.countdownTimer != null) {
            loginActivity.countdownTimer.cancel();
        }
        remainingSeconds--;
    }
}
