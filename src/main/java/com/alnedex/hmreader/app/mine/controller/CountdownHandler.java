/*
 * Applies countdown ticks from CountdownTask to the get-code button. Only messages with what 1 are
 * handled, and arg1 holds the remaining seconds: a tick of 0 restores the button, and any other
 * value disables, dims and selects it.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Handler;
import android.os.Message;

import com.iflytek.lab.util.ViewUtils;
import com.alnedex.hmreader.R;

class CountdownHandler extends Handler {

    final LoginActivity loginActivity;

    CountdownHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // At 0 the label returns to the normal text and the button is clickable again at
                // full opacity.
                if (msg.arg1 == 0) {
                    loginActivity.getCodeButton.setText(loginActivity.getString(R.string.get_code));
                    loginActivity.getCodeButton.setEnabled(true);
                    ViewUtils.setAlpha(loginActivity.getCodeButton, 1);
                    loginActivity.getCodeButton.setSelected(false);
                } else {
                    // A negative count keeps the last label but still leaves the button locked.
                    if (msg.arg1 >= 0) {
                        loginActivity.getCodeButton.setText(String.format(loginActivity.getString(R.string.wait_get_code), msg.arg1));
                    }
                    loginActivity.getCodeButton.setEnabled(false);
                    ViewUtils.setAlpha(loginActivity.getCodeButton, 0.5f);
                    loginActivity.getCodeButton.setSelected(true);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
