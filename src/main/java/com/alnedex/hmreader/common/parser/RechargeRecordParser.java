/*
 * Builds a RechargeInfo from one recharge record, copying payChannelName, bookToken and createTime
 * as strings; parse delegates to parseRecharge, and missing keys leave empty strings.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.RechargeInfo;

import org.json.JSONObject;

public class RechargeRecordParser  extends AbstractParser {

	@Override
	public Object parse(JSONObject json) {
		return parseRecharge(json);
	}
	
	public RechargeInfo parseRecharge(JSONObject json){
		RechargeInfo info = new RechargeInfo();
		info.payChannelName = json.optString("payChannelName");
		info.bookToken = json.optString("bookToken");
		info.createTime = json.optString("createTime");
		return info;
	}
}
