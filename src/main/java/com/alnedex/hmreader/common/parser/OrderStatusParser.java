/*
 * Maps an order-status JSON object to an OrderStatus; the two strings default to empty, and
 * orderId, read with optLong, defaults to 0 when absent or unparseable.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.OrderStatus;

import org.json.JSONObject;

public class OrderStatusParser extends AbstractParser {

	@Override
	public Object parse(JSONObject json) {
		return parseOrderStatus(json);
	}
	
	public OrderStatus parseOrderStatus(JSONObject json){
		OrderStatus status = new OrderStatus();
		status.orderStatus = json.optString("orderStatus");
		status.orderNo = json.optString("orderNo");
		status.orderId = json.optLong("orderId");
		return status;
	}

}
