/*
 * Result of joining an operational activity. OppContent matches giftType against GIFT_TYPE and
 * GIFT_TYPE_VOUCHERS to choose a dialog, and uses giftAmount to log whether anything was given.
 */
package com.alnedex.hmreader.app.bean;

public class ParticipateOppActivity {
    public static int GIFT_TYPE = 1;
    public static int GIFT_TYPE_VOUCHERS = 2;
    public String description;
    public int giftAmount;
    public int giftExpiryDate;
    public int giftType;
    public String picUrl;

    @Override
    public String toString() {
        return "ParticipateOppActInfo{giftType=" + giftType + ", giftAmount=" + giftAmount + ", expiryDate="
                + giftExpiryDate + ", picUrl='" + picUrl + "', description='" + description + "'}";
    }
}
