/*
 * Chooses the result dispatcher for a channel name, giving a fresh, stateless instance on each
 * call.
 */
package com.iflytek.drip.dispatch.impl;

import static com.iflytek.drip.constant.PayConstant.PAY_CHANNEL_ALIPAY;
import static com.iflytek.drip.constant.PayConstant.PAY_CHANNEL_QPAY;
import static com.iflytek.drip.constant.PayConstant.PAY_CHANNEL_WXPAY;

import com.iflytek.drip.dispatch.ResultDispatcher;

public class PayResultDispatcher {

    public static ResultDispatcher forChannel(String payChannel) {
        // An unknown or null channel yields null, so callers must check before calling dispatch.
        return PAY_CHANNEL_ALIPAY.equals(payChannel) ? new AlipayResultDispatcher()
                : PAY_CHANNEL_WXPAY.equals(payChannel) ? new WXPayResultDispatcher()
                : PAY_CHANNEL_QPAY.equals(payChannel) ? new QQPayResultDispatcher()
                : null;
    }

}
