/*
 * Turns one purchase record JSON object into a PurchaseRecordInfo holding chapterId, bookToken,
 * createTime and chapterName as strings; absent keys become empty strings, so parsing never
 * throws.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;

import org.json.JSONObject;

public class PurchaseRecordParser extends AbstractParser {

	@Override
	public Object parse(JSONObject json) {
		return parsePurchaseRecord(json);
	}
	
	public PurchaseRecordInfo parsePurchaseRecord(JSONObject json){
		PurchaseRecordInfo record = new PurchaseRecordInfo();
		record.setChapterId(json.optString("chapterId"));
		record.setBookToken(json.optString("bookToken"));
		record.setCreateTime(json.optString("createTime"));
		record.setChapterName(json.optString("chapterName"));
		return record;
	}
}
