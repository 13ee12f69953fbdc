package com.alnedex.hmreader.app.bean;

/**
 * 咪咕充值页地址 (/migu/payUrl)
 */
public class MiguPayUrlInfo {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
