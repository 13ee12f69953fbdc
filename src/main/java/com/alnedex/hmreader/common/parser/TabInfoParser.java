/*
 * Builds a TabInfo from a tab JSON object using strict getters, so all five keys are required.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.TabInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TabInfoParser extends AbstractParser {

	@Override
	public Object parse(JSONObject json) throws JSONException {
		return parseTabInfo(json);
	}
	
	public TabInfo parseTabInfo(JSONObject json) throws JSONException{
		TabInfo tabInfo = new TabInfo();
		
		// getString and getInt throw JSONException for a missing or mistyped key, which propagates
		// out of parse instead of yielding a partial TabInfo.
		tabInfo.setBackground(json.getString("background"));
		tabInfo.setName(json.getString("name"));
		tabInfo.setId(json.getInt("id"));
		tabInfo.setShow(json.getInt("show"));
		tabInfo.setTextShow(json.getInt("textShow"));
		
		return tabInfo;
	}
}
