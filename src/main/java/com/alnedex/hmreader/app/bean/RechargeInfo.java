package com.alnedex.hmreader.app.bean;

/**
 * 一条充值记录 (account/recharge)
 */
public class RechargeInfo {

    public String payChannelName;
    public String bookToken;
    public String createTime;
}
