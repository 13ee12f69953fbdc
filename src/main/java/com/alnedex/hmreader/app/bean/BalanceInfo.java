package com.alnedex.hmreader.app.bean;

import java.io.Serializable;

/**
 * 账户余额 (account/balance): 阅币、代金券和咪咕余额; vt9Balance 为 -1 表示不是咪咕用户
 */
public class BalanceInfo implements Serializable {

    public int balance;
    public int vouBalance;
    public float vt9Balance;

    @Override
    public String toString() {
        return "BalanceInfo{balance=" + balance + ", vouBalance=" + vouBalance + ", vt9Balance=" + vt9Balance + '}';
    }
}
