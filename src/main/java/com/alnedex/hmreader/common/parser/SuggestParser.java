/*
 * Converts one search suggestion JSON object into a SuggestInfo with its keyword and type strings,
 * each empty when its key is missing.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;

import org.json.JSONObject;

public class SuggestParser extends AbstractParser {

	@Override
	public Object parse(JSONObject json) {
		return parseSuggest(json);
	}
	
	public SuggestInfo parseSuggest(JSONObject json){
		SuggestInfo info = new SuggestInfo();
		info.setKeyword(json.optString("keyword"));
		info.setType(json.optString("type"));
		return info;
	}

}
