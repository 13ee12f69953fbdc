package com.alnedex.hmreader.app.bean;

import java.io.Serializable;

/**
 * 充值页选中的充值档位 (由 H5 以 JSON 传入): 金额、到账阅币、赠送 (giftType 1 阅币, 2 代金券) 和支付渠道
 */
public class RechargeOrder implements Serializable {

    public long id;
    public String money;
    public int bookToken;
    public int giveBookToken;
    public int giftType;
    public String giftExpiryDate;
    public PayChannel payChannel;

    @Override
    public String toString() {
        return "RechargeOrder{id=" + id + ", money='" + money + "', bookToken=" + bookToken + ", giveBookToken="
                + giveBookToken + ", giftType=" + giftType + ", giftExpiryDate='" + giftExpiryDate + "', payChannel="
                + payChannel + '}';
    }
}
