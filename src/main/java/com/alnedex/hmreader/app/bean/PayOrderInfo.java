package com.alnedex.hmreader.app.bean;

/**
 * 支付下单结果 (hmpay/payOrder, vip/payOrder): 订单号和交给支付渠道的签名串
 */
public class PayOrderInfo {

    public String orderNo;
    public String paySign;

    @Override
    public String toString() {
        return "PayOrderInfo{orderNo='" + orderNo + "', paySign='" + paySign + "'}";
    }
}
