/*
 * Pairs one VIP offer with a pay channel. The nested VIPItem carries price, length and gift terms
 * as public fields, along with codes for unit and giftType.
 */
package com.alnedex.hmreader.app.bean;

public class OpenVIPOrder {

    public VIPItem vip;
    public PayChannel channel;

    /**
     * Nothing checks unit or giftType against these constants, so an unlisted code is kept as
     * sent; money is text, not a number.
     */
    public static class VIPItem {

        public static final int UNIT_DAY = 0;
        public static final int UNIT_MONTH = 1;
        public static final int GIFT_TYPE_MONEY = 1;
        public static final int GIFT_TYPE_COUPON = 2;

        public long id;//订单号码
        public String money;//价格
        public int cycle;//周期
        public int unit;//单位, 0：天；1：月
        public int isDefault;//是否默认, 1：默认
        public String note;//备注
        public String marking;//内购标识
        public int giftType;//赠送类型, 1：赠送优惠金额；2：赠送优惠券
        public int giftAmount;//赠送金额或优惠券数量
        public int giftExpiryDate;//优惠券有效期
        public String applePayId;//ios内购ID
    }
}
