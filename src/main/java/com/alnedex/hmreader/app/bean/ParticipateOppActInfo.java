package com.alnedex.hmreader.app.bean;

public class ParticipateOppActInfo {

    public static int PARTICIPATE_OPPACT_GIFT_TYPE = 1;

    public int giftType;
    public int giftAmount;
    public String picUrl;
    public String description;

}
