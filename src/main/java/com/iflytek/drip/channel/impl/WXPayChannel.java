/*
 * Prepares and sends a WeChat pay request. init copies the prepay id, nonce, timestamp and
 * signature from the charge's channel result, and pay builds the request on the shared background
 * thread, adding the app id and partner id from the DripPay config. Sending is the whole job here,
 * and the response is handled elsewhere. The prepay id doubles as the payment id, so it must be
 * the value the later response is reported under.
 */
package com.iflytek.drip.channel.impl;

import static com.iflytek.drip.constant.PayConstant.CHANNEL_RESULT_NONCE_STR;
import static com.iflytek.drip.constant.PayConstant.CHANNEL_RESULT_PAY_SIGN;
import static com.iflytek.drip.constant.PayConstant.CHANNEL_RESULT_PREPAY_ID;
import static com.iflytek.drip.constant.PayConstant.CHANNEL_RESULT_TIMESTAMP;
import static com.iflytek.drip.constant.PayConstant.WEXIN_PACKAGE;

import android.app.Activity;
import android.content.Context;

import com.iflytek.drip.DripPay;
import com.iflytek.drip.api.WXApiHolder;
import com.iflytek.drip.channel.base.PayChannel;
import com.iflytek.drip.entities.Charge;
import com.iflytek.drip.util.BackTaskRunner;
import com.iflytek.drip.util.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;

class WXPayChannel implements PayChannel {
    Context context;
    String prepayId;
    String nonceStr;
    String timestamp;
    String paySign;

    @Override
    public void init(Activity activity, Charge charge) {
        prepayId = (String) charge.getChannelResult().get(CHANNEL_RESULT_PREPAY_ID);
        nonceStr = (String) charge.getChannelResult().get(CHANNEL_RESULT_NONCE_STR);
        // The timestamp is used exactly as received, as a string, unlike the QQ channel, which
        // makes its own at send time.
        timestamp = (String) charge.getChannelResult().get(CHANNEL_RESULT_TIMESTAMP);
        paySign = (String) charge.getChannelResult().get(CHANNEL_RESULT_PAY_SIGN);
        // Holds the application context, not the Activity, for the API holder used later on the
        // background thread.
        context = activity.getApplicationContext();
        Logger.debug("WXPay", "init() prepayId = " + prepayId + ", nonceStr = "
                + nonceStr + ", timestamp = " + timestamp + ", paySign = " + paySign);
    }

    @Override
    public String getPayId() {
        return prepayId;
    }

    @Override
    public void pay() {
        BackTaskRunner.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.debug("WXPay", "pay() start WXPay");
                PayReq payReq = new PayReq();
                payReq.appId = DripPay.getConfig().getWxAppId();
                payReq.partnerId = DripPay.getConfig().getWxPartnerId();
                payReq.prepayId = prepayId;
                payReq.nonceStr = nonceStr;
                payReq.sign = paySign;
                payReq.timeStamp = timestamp;
                // A fixed package value from PayConstant, not taken from the charge.
                payReq.packageValue = WEXIN_PACKAGE;
                WXApiHolder.getWxApi(context).sendReq(payReq);
            }
        });
    }

    @Override
    public String toString() {
        return "WXPay{" +
                "context=" + context +
                ", prepayId='" + prepayId + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", paySign='" + paySign + '\'' +
                '}';
    }

}
