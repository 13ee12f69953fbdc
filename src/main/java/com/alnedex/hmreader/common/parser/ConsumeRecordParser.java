/*
 * Copies one consumption record's five string fields from a JSON object into a new
 * ConsumeRecordInfo; parse delegates to parseConsumeRecord. Each missing key becomes an empty
 * string, so absent fields never throw.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.ConsumeRecordInfo;

import org.json.JSONObject;

public class ConsumeRecordParser extends AbstractParser {

	@Override
	public Object parse(JSONObject json) {
		return parseConsumeRecord(json);
	}
	
	public ConsumeRecordInfo parseConsumeRecord(JSONObject json){
		ConsumeRecordInfo record = new ConsumeRecordInfo();
		record.setContentName(json.optString("contentName"));
		record.setPayMode(json.optString("payMode"));
		record.setFee(json.optString("fee"));
		record.setChargeTime(json.optString("chargeTime"));
		record.setPlusminus(json.optString("plusminus"));
		return record;
	}

}
