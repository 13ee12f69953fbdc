/*
 * Builds a User profile from a JSON object, mapping server keys such as iconUrl, region and
 * signature onto the user setters, then reads third-party account bindings from appAuths.
 */
package com.alnedex.hmreader.common.parser;

import android.util.Log;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.User;

import java.util.Iterator;

import org.json.JSONObject;

public class UserParser extends AbstractParser {

	@Override
	public Object parse(JSONObject json) {
		return parseUser(json);
	}
	
	public User parseUser(JSONObject json){
		User user = new User();
		user.setUserId(json.optString("userId"));
		user.setUserAvatar(json.optString("iconUrl"));
		user.setUserNickName(json.optString("nickName"));
		user.setUserSex(json.optString("sex"));
		user.setUserBirthDay(json.optString("birthday"));
		user.setUserArea(json.optString("region"));
		user.setUserPersonality(json.optString("signature"));
		user.setPhoneNum(json.optString("phoneNum"));
		user.setRegister(json.optBoolean("register"));
		user.setBalance(json.optString("balance"));
		
		Log.d("UserParser", json.toString());
		try {
			// optJSONObject returns null when appAuths is missing or not an object, so that case
			// is skipped.
			JSONObject thirdParajsonObject = json.optJSONObject("appAuths");
			if (thirdParajsonObject != null) {
				Iterator<String> platNameItration = thirdParajsonObject.keys();
				// Each pass overwrites the same two fields, so only the last key from the iterator
				// is kept; two bindings leave just one.
				while (platNameItration.hasNext()) {
					String platName = platNameItration.next();
					user.setThirdPartyPlatformName(platName);
					user.setThirdPartyUserName(thirdParajsonObject.optString(platName));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return user;
	}
}
