/*
 * Keeps per-log-type LogOptions and the global upload limits in one static StatsConfig, seeds it
 * with defaults and overlays remote control settings. init registers a table named "config" and
 * then calls applyDefaults, which sets options for "monitorlog" and "statlog", gives defaults to
 * every type name saved in LogSettings, and replays the ParamConf rows last stored in that table.
 * updateLogOptions2 sends each ParamConf by its type: "1" sets the global limits and "2" sets
 * per-event options. When asked to, it then replaces the stored rows. configSource is set only in
 * init, so init must run before applyDefaults or updateLogOptions2.
 */
package com.iflytek.statssdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.statssdk.control.LogSettings;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.entity.pb.nano.ActiveProtos;
import com.iflytek.statssdk.entity.pb.nano.CommonProtos;
import com.iflytek.statssdk.interfaces.DataTable;
import com.iflytek.statssdk.storage.database.LogDbController;
import com.iflytek.statssdk.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LogConfigController {
	private static DataTable configSource;
	/**
	 * Copy of the type names that LogSettings holds as one "&"-joined string. parseLogTypes2
	 * appends to it without clearing it first.
	 */
	private static List<String> logTypes = new ArrayList<String>();
	private static StatsConfig optionStore = new StatsConfig();
	
	public static void init(Context context) {
		configSource = new LogConfigTable("config");
		LogDbController.getInstance().addLogTable(configSource);
		applyDefaults();
	}
	
	/**
	 * 保证默认值的正确性, 以及从数据库中加载最近一次保存的远程云控配置
	 */
	public static void applyDefaults(){
		
		// Set only when absent, so options registered earlier through setLogOptions survive;
		// otherwise switch 0, storage 2 and upload 1 are used.
		if (optionStore.getOptions("monitorlog") == null) {
			LogOptions options = new LogOptions.Builder().setLogSwitch(0)
														 .setLogStorageStragety(2)
														 .setLogUploadStragety(1).build();
			optionStore.putOptions("monitorlog", options);
		}
		
		// Unlike monitorlog, statlog is always overwritten, and this same instance becomes the
		// default for every saved type that has no options yet.
		LogOptions options = new LogOptions.Builder().build();
		optionStore.putOptions("statlog", options);
		
		parseLogTypes2();
		if (!logTypes.isEmpty()) {
			for (String type : logTypes) {
				if (optionStore.getOptions(type) == null) {
					optionStore.putOptions(type, options);
				}
			}
		}
		
		List<ActiveProtos.ParamConf> configs = configSource.queryAll();	
		// Passing false replays the saved rows without writing them back to the table they were
		// just read from.
		updateLogOptions2(configs, false);
	}
	
	/**
	 * 从设置中解析已保存的日志类型，以"&"分隔
	 */
	private static void parseLogTypes2(){
		if (Logger2.isDebug()) {
			Logger2.debug("LogConfigurationController", "parseLogTypes()");
		}
		String str = LogSettings.getLogTypes();
		if (Logger2.isDebug()) {
			Logger2.debug("LogConfigurationController", "parseLogTypes(), logTypesStr is " + str);
		}
		if (!TextUtils.isEmpty(str)) {
			String[] logtypes = str.split("&");
			Collections.addAll(logTypes, logtypes);
		}
		
		if (Logger2.isDebug()) {
			Logger2.debug("LogConfigurationController", "parseLogTypes(), mLogTypes is " + logTypes);
		}
	}
	
	/**
	 * Rebuilds the whole joined string on each call, e.g. ["a","b"] plus "c" gives "a&b&c". There
	 * is no duplicate check here, so callers add only unseen types.
	 */
	private static void saveLogType(String logType){
		logTypes.add(logType);
		
		String str = logTypes.get(0);
		for (int i = 1; i < logTypes.size(); i++) {
			str = str + "&" + logTypes.get(i);
		}
		
		LogSettings.setLogTypes(str);
	}
	
	/**
	 * 最大内存缓存数量
	 */
	public static int getMaxMemoryNum() {
		return optionStore.getBatchSize();
	}
	
	/**
	 * 最大cache缓存数量
	 */
	public static int getMaxNum() {
		return optionStore.getMaxCacheSize();
	}
	
	/**
	 * 触发上传的数量
	 */
	public static int getTriggerUploadNum() {
		return optionStore.getMaxUploadSize();
	}
	
	/**
	 * 检测上传的时间间隔
	 */
	public static long getUploadInterval() {
		return optionStore.getUploadInterval();
	}
	
	public static void setLogOptions(String logType, LogOptions options) {
		optionStore.putOptions(logType, options);
	}
	
	/**
	 * Unknown types get fresh default options, which are also registered and saved by name, so
	 * later calls and the next startup see them.
	 */
	public static LogOptions getLogOptions(String logType) {
		 LogOptions options = optionStore.getOptions(logType);
		 if (options == null) {
			 options = new LogOptions.Builder().build();
			 optionStore.putOptions(logType, options);
			 saveLogType(logType);
		 }
		 
		 return options;
	}
	
	/** 解析云控配置参数 */
	public static void updateLogOptions2(List<ActiveProtos.ParamConf> configs, boolean isNeedSave){
		if (Logger2.isDebug()) {
			Logger2.debug("LogConfigurationController", "updateLogOptions()");
		}
		
		// A null or empty list returns before the save step, so it never clears the stored rows.
		if (configs == null || configs.isEmpty()) {
			if (Logger2.isDebug()) {
				Logger2.debug("LogConfigurationController", "updateLogOptions()，configs is null!");
			}
			return;
		}
		
		String type, eventType;
		List<CommonProtos.Entry> ctrls = null;
		for (ActiveProtos.ParamConf conf: configs){
			type = conf.type;
			eventType = conf.code;
			ctrls = Arrays.asList(conf.ctrls);
			
			if (TextUtils.equals(type, "1")) {
				processGlobalConfig2(ctrls);
			}else if (TextUtils.equals(type, "2")) {
				processLogConfig2(eventType, ctrls);
			}else if (TextUtils.equals(type, "3")) {
				// 数据类型配置不做处理
			}
		}
		
		// 保存云控参数
		if (isNeedSave) {
			// Delete, then insert, so the stored set is replaced, not merged.
			configSource.deleteAll();
			configSource.insertLogs(configs);
		}
	}
	
	
	private static void processLogConfig2(String eventType, List<CommonProtos.Entry> ctrls){
		if (Logger2.isDebug()) {
			Logger2.debug("LogConfigurationController", "processLogConfig(), eventType is " + eventType);
		}
		
		// logSwitch is always applied, so a type "2" entry without log_switch sets the switch to
		// -1. The two strategies change only when present and otherwise keep the existing values.
		int logSwitch = -1; 
		Integer storageStragety = null; 
		Integer uploadStragety = null;
		
		String key;
		int value;
		for (CommonProtos.Entry config: ctrls){
			try {
				// A null or non-numeric value makes parseInt throw. The empty catch skips just
				// that entry and the loop continues.
				key = config.key; value = Integer.parseInt(config.value);
				if (TextUtils.equals(key, "log_switch")) {
					logSwitch = value;
				}else if (TextUtils.equals(key, "storage_stragety")) {
					storageStragety = value;
				}else if (TextUtils.equals(key, "upload_stragety")) {
					uploadStragety = value;
				}
			} catch (Exception e) {
			}
		}

		// May create and persist a new type name when eventType has not been seen before.
		LogOptions options = getLogOptions(eventType);
		LogOptions.Builder builder = options.newBuilder()
				.setLogSwitch(logSwitch);
		if (storageStragety != null) {
			builder.setLogStorageStragety(storageStragety);
		}
		if (uploadStragety != null) {
			builder.setLogUploadStragety(uploadStragety);
		}
		options = builder.build();
		
		optionStore.putOptions(eventType, options); 
	}
	
	private static void processGlobalConfig2(List<CommonProtos.Entry> ctrls){
		if (Logger2.isDebug()) {
			Logger2.debug("LogConfigurationController", "processGlobalConfig()");
		}

		String key;
		int value;
		for (CommonProtos.Entry config: ctrls){
			try {
				key = config.key; value = Integer.parseInt(config.value);
				// Unknown keys are ignored; e.g. key "max_num" with value "500" calls
				// setMaxCacheSize(500).
				if (TextUtils.equals(key, "max_memory_num")) {
					optionStore.setBatchSize(value);
				}else if (TextUtils.equals(key, "max_num")) {
					optionStore.setMaxCacheSize(value);
				}else if (TextUtils.equals(key, "trigger_upload_num")) {
					optionStore.setMaxUploadSize(value);
				}else if (TextUtils.equals(key, "upload_interval")) {
					optionStore.setUploadInterval((long) value);
				}
			} catch (Exception e) {
			}
		}
	}
	
	public static Map<String, LogOptions> getAllLogOptions(){
		return optionStore.getOptionsMap();
	}
	
	public static void setMaxDataTraffic(int traffic){
		// Stored in the StatsConfig field that getMaxDataTraffic reads back.
		optionStore.setMaxRetryCount(traffic);
	}
	
	public static int getMaxDataTraffic(){
		return optionStore.getMaxRetryCount();
	}
}
