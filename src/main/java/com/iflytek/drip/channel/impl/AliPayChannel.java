/*
 * Runs an Alipay payment from the signed order string in a charge's channel result. init must come
 * first, since pay and getPayId read the fields it sets. The blocking SDK call runs on the shared
 * background thread, and its result map is handed to the Alipay dispatcher on the main thread.
 */
package com.iflytek.drip.channel.impl;

import static com.iflytek.drip.constant.PayConstant.CHANNEL_RESULT_PAY_SIGN;
import static com.iflytek.drip.constant.PayConstant.PAY_CHANNEL_ALIPAY;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.iflytek.drip.channel.base.PayChannel;
import com.iflytek.drip.dispatch.impl.PayResultDispatcher;
import com.iflytek.drip.entities.Charge;
import com.iflytek.drip.util.BackTaskRunner;
import com.iflytek.drip.util.Logger;
import com.iflytek.drip.util.MainThreadRunner;

import java.util.Map;

class AliPayChannel implements PayChannel {
    /**
     * The signed order string, which also serves as this payment's id.
     */
    String paySign;
    Activity activity;

    @Override
    public void init(Activity activity, Charge charge) {
        // getChannelResult must not be null here, or this throws NullPointerException; a missing
        // key leaves paySign null.
        paySign = (String) charge.getChannelResult().get(CHANNEL_RESULT_PAY_SIGN);
        this.activity = activity;
        Logger.debug("AliPay", "init() paySign = " + paySign);
    }

    @Override
    public String getPayId() {
        return paySign;
    }

    @Override
    public void pay() {
        // payV2 waits for the payment to finish, so it is run off the calling thread.
        BackTaskRunner.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.debug("AliPay", "pay() start AliPay");
                PayTask alipay = new PayTask(activity);
                final Map<String, String> result = alipay.payV2(paySign, true);
                Logger.debug("AliPay", "pay() AliPay result = "+ result);
                // The result is handed back on the main thread
                MainThreadRunner.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The pay sign is passed as the id, matching getPayId, so the outcome is
                        // reported under the same id.
                        PayResultDispatcher.forChannel(PAY_CHANNEL_ALIPAY).dispatch(paySign, result);
                        Logger.debug("AliPay", "pay() AliPay result dispatched");
                    }
                });
            }
        });
    }

    @Override
    public String toString() {
        return "AliPay{" +
                "activity=" + activity +
                ", paySign='" + paySign + '\'' +
                '}';
    }
}
