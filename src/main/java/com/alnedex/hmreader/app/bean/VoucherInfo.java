/*
 * Plain holder for one voucher's fields. It is filled either field by field after the empty
 * constructor, or all at once through the eight-argument constructor, which assigns each argument
 * to the field of the same name.
 */
package com.alnedex.hmreader.app.bean;

/**
 * 代金券
 */
public class VoucherInfo {
    public String source;
    public int type;
    public String content;
    public int avlBookToken;
    /**
     * These are boxed Long values, so the begin and end times may be null rather than 0.
     */
    public Long beginTime;
    public Long endTime;
    public int expireFlag;
    public int typeVoucher;

    public VoucherInfo() {
    }

    public VoucherInfo(String source, int type, String content, int avlBookToken, Long beginTime, Long endTime, int expireFlag, int typeVoucher) {
        this.source = source;
        this.type = type;
        this.content = content;
        this.avlBookToken = avlBookToken;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.expireFlag = expireFlag;
        this.typeVoucher = typeVoucher;
    }
}
