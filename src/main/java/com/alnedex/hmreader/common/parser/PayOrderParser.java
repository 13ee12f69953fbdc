/*
 * Reads paySign and orderNo from a payment-order JSON object into a new PayOrderInfo; parse
 * delegates here, and missing keys yield empty strings rather than null.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.PayOrderInfo;

import org.json.JSONObject;

public class PayOrderParser  extends AbstractParser {

	@Override
	public Object parse(JSONObject json) {
		return parsePayOrder(json);
	}
	
	public PayOrderInfo parsePayOrder(JSONObject json){
		PayOrderInfo info = new PayOrderInfo();
		info.paySign = json.optString("paySign");
		info.orderNo = json.optString("orderNo");
		return info;
	}

}
