/*
 * Pauses playback when a call rings and resumes it when the line goes idle, passing 2 to both
 * service calls. Other states, such as an answered call, change nothing.
 */
package com.alnedex.hmreader.app.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallStateListener extends PhoneStateListener {

    private final PlayerService service;

    PhoneCallStateListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                service.applyResume(2);
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // Pause is applied only while playing, but resume is requested on every idle
                // state.
                if (service.isPlaying()) {
                    service.applyPause(2);
                }
                break;
            default:
                break;

        }
        super.onCallStateChanged(state, incomingNumber);
    }


}
