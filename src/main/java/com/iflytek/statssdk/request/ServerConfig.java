/*
 * Static holder of upload endpoints and of the parameters shared by every request. In debug mode
 * the getters return the test URLs; otherwise getUrlForApp chooses a production URL from the log
 * code and login flag. setServerUrl points all four production URLs at one address. The parameter
 * map is used only under the class lock, and readers get a copy of it.
 */
package com.iflytek.statssdk.request;

import android.text.TextUtils;

import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * <p> 服务器地址配置  <p/>
 */
public final class ServerConfig {
	/**
	 * Changed only through the synchronized methods below, and getRequiredParams hands out copies,
	 * so callers cannot change it directly.
	 */
	private static Map<String, String> requiredParams = new HashMap<String, String>();
	
	// 测试环境 
	private static String dripTestUrl = "http://test.cloudsvc.example/drip-data-service/do";
	
	// 正式环境
	private static String primaryUrl = "http://d.datasvc.example/do";
	private static String l1Url = "http://l1.datasvc.example/do";
	private static String l2Url = "http://l2.datasvc.example/do";
	private static String logTestUrl = "http://test.cloudsvc.example/log";
	private static String logUrl = "http://log.cloudsvc.example/do";
	
	/**
	 * log上传地址，调试模式下为测试地址
	 */
	public static String getLogUrl() {
		return Logger2.isDebug() ? logTestUrl : logUrl;
	}
	
	/**
	 * 获取应用上传的地址，匿名登录以及激活log的请求地址与业务的log请求地址是不同的
	 */
	public static String getUrlForApp(String codeType, boolean isLogin) {
		if (Logger2.isDebug()) {
			return dripTestUrl;
		}
		
		// "1002" goes to l1Url when isLogin is true and to l2Url otherwise; any code not listed
		// also falls back to l2Url.
		if (TextUtils.equals(codeType, "1017")) {
			return primaryUrl;
		}else if (TextUtils.equals(codeType, "1018") || (TextUtils.equals(codeType, "1002") && isLogin)) {
			return l1Url;
		}else if (TextUtils.equals(codeType, "1002") && !isLogin) {
			return l2Url;
		}else if (TextUtils.equals(codeType, "9003")) {
			return logUrl;
		}
		
		return l2Url;
	}
	
	/**
	 * 用户设置服务器地址
	 */
	public static void setServerUrl(String serverUrl) {
		// An empty value is ignored silently, leaving the current URLs in place.
		if (!StringUtils2.isEmpty(serverUrl)) {
			primaryUrl = serverUrl;
			l1Url = serverUrl;
			l2Url = serverUrl;
			logUrl = serverUrl;
		}
	}
	
	/**
	 * 用户设置测试服务器地址
	 */
	public static void setTestServerUrl(String testServerUrl) {
		if (!StringUtils2.isEmpty(testServerUrl)) {
			// One test address replaces both test URLs.
			dripTestUrl = testServerUrl;
			logTestUrl = testServerUrl;
		}
	}
	
	/**
	 * 返回http请求所需的必选参数
	 */
	public synchronized static Map<String, String> getRequiredParams(){
		return new HashMap<String, String>(requiredParams);
	}
	
	public synchronized static void addRequiredParams(Map<String, String> params){
		if (params != null && !params.isEmpty()) {
			requiredParams.putAll(params);
		}
	}
	
	/**
	 * 添加所需参数
	 */
	public synchronized static void putRequiredParam(String key, String value) {
		// A null value or an empty key is dropped, while an empty-string value is stored.
		if (!StringUtils2.isEmpty(key) && value != null) {
			requiredParams.put(key, value);
		}
	}
	
	/**
	 * 根据log类型获取log上传所需的event参数
	 */
	public static String getEventName(String type){
		// Returns null for types not listed; the codes are the ones getUrlForApp routes.
		String event = null;
		if (TextUtils.equals("1017", type)) {
			event = "anonlogin";
		}else if (TextUtils.equals("1018", type)) {
			event = "active";
		}else if (TextUtils.equals("1002", type)) {
			event = "uplog";
		}else if (TextUtils.equals("9003", type)) {
			event = "upmd";
		}
		
		return event;
	}
}
