package com.alnedex.hmreader.app.bean;

public class GiftBean {

	public final static int GIFT_TYPE_CASH_COUPLE = 2;

	public int type;
	public Long beginTime;// 生效时间
	public Long endTime;// 过期时间
	public String source;// 来源
	public String content;// 服务说明
	public int avlAmount;// 可用金额
    public int expireFlag; //是否将近过期

}
