/*
 * Static wrapper around one private SharedPreferences file that init opens. Typed getters return
 * their default when a read throws, and setters commit synchronously and swallow failures, so
 * before init every read yields its default and every write is dropped. On top of these sit keys
 * for a daily traffic counter, last upload time per event type, the active-log string and the log
 * types.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.statssdk.utils.Logger;

public class LogSettings {
	
	/**
	 * Null until init runs; the try blocks below catch the resulting exceptions.
	 */
	private static SharedPreferences sp;
	
	public static void init(Context context) {
		sp = context.getSharedPreferences("stats_sdk_settings", Context.MODE_PRIVATE);
	}
	
	public synchronized static long getDailyTrafficUsed() {
		// A gap over 86,400,000 ms starts a new window, and so does the first call, since the
		// stored time defaults to 0: it records now, zeroes the counter and returns 0. E.g.
		// recorded at T, called at T+25h, the result is 0.
		if ((System.currentTimeMillis() - getLong("settings_record_data_traffic_time")) > 24 * 60 * 60 * 1000) {
			setLong("settings_record_data_traffic_time", System.currentTimeMillis());
			setLong("settings_used_data_traffic", 0);
		}
		else {
			return getLong("settings_used_data_traffic");
		}
		
		return 0;
	}

	public synchronized static void addUsedTraffic(long traffic) {
		// Read-modify-write; being synchronized on the class keeps two adds, or an add and the
		// window reset, from interleaving.
		setLong("settings_used_data_traffic", getLong("settings_used_data_traffic") + traffic);
	}

	public synchronized static void setLastUploadTime(String eventType, long lastUploadTime) {
		// One key per event type, e.g. "settings_last_upload_time_statlog"; getLastUploadTime
		// returns 0 for a type never set.
		setLong("settings_last_upload_time_" + eventType, lastUploadTime);
	}
	
	public synchronized static long getLastUploadTime(String eventType) {
		return getLong("settings_last_upload_time_" + eventType);
	}
	
	public synchronized static String getLastConfigTime() {
		// Returns "" when the key has never been written.
		return getStringOrDefault("last_get_config_time", "");
	}
	
	public synchronized static String getActiveLogString() {
		return getString2("active_log_string");
	}
	
	public synchronized static void setActiveLogString(String activeLogString) {
		setString("active_log_string", activeLogString);
	}
	
	public synchronized static void setLogTypes(String content) {
		LogSettings.setString("settings_log_types", content);
	}

	public synchronized static String getLogTypes() {
		return getString2("settings_log_types");
	}
	
	public static boolean getBoolean2(String key) {
		return getBooleanOrDefault(key, false);
	}
	
	/**
	 * @param key	要访问的Key
	 * @return 如果获取失败返回{@code null}
	 */
	public static String getString2(String key) {
		return getStringOrDefault(key, null);
	}
	
	/**
	 * 获取长整形值
	 * @param key	要访问的Key
	 * @return 如果获取失败返回0
	 */
	public static long getLong(String key) {
		return getLongOrDefault(key, 0);
	}
	
	/**
	 * 根据Key获取String
	 * @param key		要访问的Key
	 * @param def		默认值
	 * @return		如果获取失败返回{@code def}
	 */
	public static String getStringOrDefault(String key, String def) {
		String value = def;
		
		try {
			value = sp.getString(key, def);
		}
		catch(Exception e) {
			if (Logger.isDebugging()) {
				Logger.error("LogSettings", "getString()", e);
			}
		}
		
		return value;
	}
	
	/**
	 * 获取长整形值
	 * @param key	要访问的Key
	 * @param def	默认值
	 * @return 如果获取失败返回{@code def}
	 */
	public static long getLongOrDefault(String key, long def) {
		long value = def;
		
		try {
			value = sp.getLong(key, def);
		} 
		catch (Exception e) {
	        if (Logger.isDebugging()) {
	        	Logger.error("LogSettings", "getLongSetting()", e);
	        }
		}
		
		return value;
	}

	public static boolean getBooleanOrDefault(String key, boolean def) {
		boolean value = def;

		try {
			value = sp.getBoolean(key, def);
		} 
		catch (Exception e) {
			if (Logger.isDebugging()) {
				Logger.error("LogSettings", "getBoolean()", e);
			}
		}

		return value;
	}
	
	public static void setString(String key, String value) {
		try {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			// commit writes to disk synchronously on the calling thread, and its boolean result is
			// ignored.
			editor.commit();
		}
		catch(Exception e) {
			if (Logger.isDebugging()) {
				Logger.debug("LogSettings", "setSettings(), key is " + key + ", value is " + value, e);
			}
		}
	}

	public static void setBoolean(String key, boolean value) {
		try {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
		catch(Exception e) {
			if (Logger.isDebugging()) {
				Logger.debug("LogSettings", "setSettings(), key is " + key + ", value is " + value, e);
			}
		}
	}
	
	public static void setLong(String key, long value) {
		try {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(key, value);
			editor.commit();
		}
		catch(Exception e) {
			if (Logger.isDebugging()) {
				Logger.debug("LogSettings", "setSettings(), key is " + key + ", value is " + value, e);
			}
		}
	}
	
}
