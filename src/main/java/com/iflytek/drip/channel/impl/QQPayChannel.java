/*
 * Prepares and sends a QQ wallet payment request. init copies the prepay id, nonce and signature
 * from the charge, and pay builds the request on the background thread, mixing them with app id,
 * callback scheme and bargainor id from the DripPay config. The request goes out only if it passes
 * checkParams. No result is handled here; pay only sends the request.
 */
package com.iflytek.drip.channel.impl;

import static com.iflytek.drip.constant.PayConstant.CHANNEL_RESULT_NONCE_STR;
import static com.iflytek.drip.constant.PayConstant.CHANNEL_RESULT_PAY_SIGN;
import static com.iflytek.drip.constant.PayConstant.CHANNEL_RESULT_PREPAY_ID;
import static com.iflytek.drip.constant.PayConstant.QQ_SIGN_TYPE;

import android.app.Activity;
import android.content.Context;

import com.iflytek.drip.DripPay;
import com.iflytek.drip.api.QQApiHolder;
import com.iflytek.drip.channel.base.PayChannel;
import com.iflytek.drip.entities.Charge;
import com.iflytek.drip.util.BackTaskRunner;
import com.iflytek.drip.util.Logger;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

class QQPayChannel implements PayChannel {
    Context context;
    String tokenId;
    String nonceStr;
    String paySign;
    String serialNumber;

    @Override
    public void init(Activity activity, Charge charge) {
        tokenId = (String) charge.getChannelResult().get(CHANNEL_RESULT_PREPAY_ID);
        nonceStr = (String) charge.getChannelResult().get(CHANNEL_RESULT_NONCE_STR);
        paySign = (String) charge.getChannelResult().get(CHANNEL_RESULT_PAY_SIGN);
        // The prepay id also serves as the serial number
        serialNumber = tokenId;
        // Keeps the application context rather than the Activity, so the posted task does not hold
        // on to the Activity.
        context = activity.getApplicationContext();
        Logger.debug("QQPay", "init() prepayId = " + tokenId + ", nonceStr = "
                + nonceStr + ", paySign = " + paySign + ", serialNumber = " + serialNumber);
    }

    @Override
    public String getPayId() {
        return serialNumber;
    }

    @Override
    public void pay() {
        Logger.debug("QQPay", "pay()");
        BackTaskRunner.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.debug("QQPay", "pay() start QQPay");
                PayApi payApi = new PayApi();
                payApi.appId = DripPay.getConfig().getQqAppId();
                payApi.serialNumber = serialNumber;
                payApi.callbackScheme = DripPay.getConfig().getQqCallbackScheme();
                payApi.tokenId = tokenId;
                payApi.nonce = nonceStr;
                // The timestamp is made at send time and is in whole seconds, e.g. 12345678 ms
                // gives 12345.
                payApi.timeStamp = System.currentTimeMillis() / 1000;
                payApi.bargainorId = DripPay.getConfig().getQqBargainerId();
                payApi.sig = paySign;
                payApi.sigType = QQ_SIGN_TYPE;
                // When the check fails, only a debug line is logged, and no outcome is dispatched
                // from this method.
                if (payApi.checkParams()) {
                    QQApiHolder.getQqApi(context).execApi(payApi);
                } else {
                    Logger.debug("QQPay", "pay() pay params check failed");
                }
            }
        });
    }

}
