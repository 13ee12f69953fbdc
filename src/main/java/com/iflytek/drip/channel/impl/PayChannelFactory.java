/*
 * Builds the channel implementation named by a charge, leaving it uninitialised, so the caller
 * must call init before pay.
 */
package com.iflytek.drip.channel.impl;

import static com.iflytek.drip.constant.PayConstant.PAY_CHANNEL_ALIPAY;
import static com.iflytek.drip.constant.PayConstant.PAY_CHANNEL_QPAY;
import static com.iflytek.drip.constant.PayConstant.PAY_CHANNEL_WXPAY;

import com.iflytek.drip.channel.base.PayChannel;
import com.iflytek.drip.entities.Charge;

public class PayChannelFactory {

    public static PayChannel create(Charge charge) {
        // Stays null for a null charge or an unknown channel name, so callers must check the
        // result.
        PayChannel payApi = null;
        if (charge != null) {
            String payChannel = charge.getChannel();
            if (PAY_CHANNEL_ALIPAY.equals(payChannel)) {
                payApi = new AliPayChannel();
            } else if (PAY_CHANNEL_WXPAY.equals(payChannel)) {
                payApi = new WXPayChannel();
            } else if (PAY_CHANNEL_QPAY.equals(payChannel)) {
                payApi = new QQPayChannel();
            }
        }
        return payApi;
    }

}
