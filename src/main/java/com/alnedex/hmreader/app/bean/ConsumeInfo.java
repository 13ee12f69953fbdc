/*
 * Carries one consumption entry as four public String fields; toString prints each value in single
 * quotes for logging, with null shown as null.
 */
package com.alnedex.hmreader.app.bean;

public class ConsumeInfo {


    public String chargeDetail;
    public String giftChargeDetail;
    public String bookToken;
    public String createTime;


    @Override
    public String toString() {
        return "ConsumeInfo{" +
                "chargeDetail='" + chargeDetail + '\'' +
                ", giftChargeDetail='" + giftChargeDetail + '\'' +
                ", bookToken='" + bookToken + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
