package com.alnedex.hmreader.app.bean;

import java.util.List;

/**
 * 用户的礼券 (/account/gift)
 */
public class QueryGiftResp {

    public List<GiftBean> list;
}
