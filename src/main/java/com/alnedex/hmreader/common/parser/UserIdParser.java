/*
 * Extracts only the userId string from a JSON object, returning an empty string when the key is
 * absent.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;

import org.json.JSONObject;

public class UserIdParser extends AbstractParser {

	@Override
	public Object parse(JSONObject json) {
		return parseUserId(json);
	}
	
	public String parseUserId(JSONObject json){
		return json.optString("userId");
	}

}
