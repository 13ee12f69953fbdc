/*
 * One payment channel: fill from a charge, then report its id and start payment.
 */
package com.iflytek.drip.channel.base;

import android.app.Activity;

import com.iflytek.drip.entities.Charge;

public interface PayChannel {
    void init(Activity activity, Charge charge);
    String getPayId();
    void pay();
}
