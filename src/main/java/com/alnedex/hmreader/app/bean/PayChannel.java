/*
 * Serializable payment channel holding a channel code and a name; ALIPAY, ALIPAY_WAP and WXPAY are
 * the channel codes defined here.
 */
package com.alnedex.hmreader.app.bean;

import java.io.Serializable;

public class PayChannel implements Serializable {
    public static final String ALIPAY = "alipay";
    public static final String ALIPAY_WAP = "alipay_wap";
    public static final String WXPAY = "wxpay";
    public String channel;
    public String name;

    @Override
    public String toString() {
        return "PayChannel{name='" + name + "', channel='" + channel + "'}";
    }
}
