/*
 * Process-wide singleton that gathers app and device identity for requests. init stores the
 * Context and reads the appId, channel and an optional configuration class name from the manifest
 * metadata. It then fills the lazy caches and pushes serial, SD card id and device ids into
 * ServerConfig's required request parameters. Most getters cache their first non-empty result and
 * need the Context that init supplies. The phone number is held in LogSettings as encrypted hex
 * and decrypted during init.
 */
package com.iflytek.statssdk.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.iflytek.statssdk.config.LogConfigurationImpl;
import com.iflytek.statssdk.control.LogSettings;
import com.iflytek.statssdk.interfaces.ILogConfig;
import com.iflytek.statssdk.log.ArrayUtils;
import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.util.StringUtils2;
import com.iflytek.statssdk.util.crypto.CipherUtils;
import com.iflytek.statssdk.util.crypto.HexCodec;
import com.iflytek.statssdk.device.DeviceIdInfo;
import com.iflytek.statssdk.device.DeviceSerial;
import com.iflytek.statssdk.device.DisplayUtils;
import com.iflytek.statssdk.device.NetworkUtils;
import com.iflytek.statssdk.device.TelephonyUtils;

import java.lang.reflect.Field;

public class AppEnvironment{
	private static AppEnvironment instance;
	private Context context;
	private volatile boolean initialized;
	private String appId, channelId, appVersion; 
	private String androidId;
	private volatile String platformInfo;
	private String deviceId;
	private DeviceIdInfo deviceIdInfo;
	private String userAgent;
	private String phoneNo;
	
	private final String osName= "android";
	private AppEnvironment() {
		// Starts empty so the first getAndroidId call performs the lookup.
		androidId = "";
	}
	
	public synchronized static AppEnvironment getInstance() {
		if (instance == null) {
			instance = new AppEnvironment();
		}
		return instance;
	}
	
	/**
	 * 获取Application Context，以及加载appId 
	 * @param context 推荐使用ApplicationContext
	 */
	public void init(Context context) {
		this.context = context;
		// Runs first so that a configuration class named in the metadata can set ids, URLs and
		// params before the device values are gathered.
		loadMetaData();
		getAppVersion();
		getAndroidId();
		getDeviceId();
		getDeviceIdInfo();
		getUserAgent();
		getPlatformInfo();
		getDeviceModelInfo();
		// decryptPhoneNo gives null when nothing has been saved yet.
		phoneNo = decryptPhoneNo(LogSettings.getString2("phone_no"));
		String serialNo = DeviceSerial.getDeviceSerial();
		String sdid = DeviceSerial.getSdCardCid();
		// Empty values are left out, so the request parameters then lack these keys.
		if (!StringUtils2.isEmpty(serialNo)) { 
			ServerConfig.putRequiredParam("serialno", serialNo);
		}
		
		if (!StringUtils2.isEmpty(sdid)) {
			ServerConfig.putRequiredParam("sdid", sdid);
		}
		initialized = true;
	}
	
	public Context getContext() {
		return context;
	}
	
	/** 获取android系统记录的androidId, 有的可能不正确*/
	 public String getAndroidId() {
		 // The lookup repeats on each call while the result stays empty. It tries Settings.Secure
		 // first, then Settings.System with the same key name.
		 if(TextUtils.isEmpty(androidId)){
			 try {
				 androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			 } catch (Exception e) {
				 if(Logger2.isDebug()){
					 Logger2.debug("AppEnvironment", "Exception "+e.getMessage());
				 }
			 }
			 if(TextUtils.isEmpty(androidId)){
				 try {
					 androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				 } catch (Exception e) {
					 if(Logger2.isDebug()){
						 Logger2.debug("AppEnvironment", "Exception "+e.getMessage());
					 }
				 }
			 }
			 
			 if(Logger2.isDebug()){
				 Logger2.debug("AppEnvironment", "value = "+androidId);
			 }
		 }
		 
		 return androidId;
	 }
	 
	public String getDeviceId(){
		if(StringUtils2.isEmpty(deviceId)){
			deviceId = TelephonyUtils.getSubscriberId2(context);
		}
		
		return deviceId;
	}
	
	/**
	 * 再次封装手机设备相关信息
	 */
	public DeviceIdInfo getDeviceIdInfo(){
		// Fetched again while null or missing deviceId, and each fetch republishes the three
		// params. putRequiredParam drops null values, so an earlier value stays.
		if(deviceIdInfo == null || StringUtils2.isEmpty(deviceIdInfo.deviceId)){
			deviceIdInfo = TelephonyUtils.getCellInfo(context);
			
			if (deviceIdInfo != null) {
				ServerConfig.putRequiredParam("fixedDeviceId", deviceIdInfo.getFixedDeviceId());
				ServerConfig.putRequiredParam("imei1", deviceIdInfo.imei1);
				ServerConfig.putRequiredParam("imei2", deviceIdInfo.imei2);
			}
		}
		
		return deviceIdInfo;
	}
	
	/** 
	 * 浏览器信息 
	 */
	public String getUserAgent() {
		if (userAgent == null) {
			userAgent = NetworkUtils.getUserAgent();  
			// A null result is stored as "", so later calls do not fetch it again.
			userAgent = (userAgent == null? "" : userAgent);
		}

		return userAgent;
	}
	
	/** 
	 * 机器平台信息 
	 */
	public String getPlatformInfo() {
		if (platformInfo == null) {
			platformInfo = DeviceSerial.getCpuSerial();
			platformInfo = (platformInfo == null? "" : platformInfo);
		}

		return platformInfo;
	}
	
	/**
	 * Once built, the string always contains "|", so it is computed at most once per process.
	 */
	private static String deviceModelInfo;
	/**
	 * 拼接厂商、型号、产品、系统版本和分辨率信息
	 */
	public String getDeviceModelInfo(){
		int width = 0,height = 0;
		
		if(StringUtils2.isEmpty(deviceModelInfo)){ 
			// 1.生产厂商
			// 2.手机型号
			// 3.产品信息
			// 4.系统信息
			StringBuilder modeInfo = new StringBuilder();
			// Produces MANUFACTURER|MODEL|PRODUCT|ANDROID<release>|<resolution>, with "" for any
			// Build field that cannot be read.
			modeInfo.append(getBuildField("MANUFACTURER")).append("|").append(getBuildField("MODEL")).append("|");
			modeInfo.append(getBuildField("PRODUCT"));
			modeInfo.append("|ANDROID").append(Build.VERSION.RELEASE);
			
			 // w*h 分辨率
			 DisplayMetrics metrics = DisplayUtils.getDisplayMetrics2(context);
			 if(metrics != null){
			 	width = metrics.widthPixels;
			 	height = metrics.heightPixels;
			 }
			 
			 String info;
			 // The smaller side comes first whatever the orientation: 1920 by 1080 and 1080 by
			 // 1920 both give "1080*1920". When metrics are null the result is "0*0".
			 if(width < height){
			 	info = width + "*" + height;
			 }else{
			 	info = height +"*" + width;
			 }
			 
			 modeInfo.append("|").append(info);
			 deviceModelInfo = modeInfo.toString();
		}
		
		return deviceModelInfo;
	 }

	public String getAppVersion() {
		if (StringUtils2.isEmpty(appVersion)) {
			try {
				appVersion = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
			} catch (Exception e) {
				// Used only when the lookup throws. A null versionName leaves appVersion empty, so
				// the lookup is tried again on the next call.
				appVersion = "1.1.0";
			}
		}
		
		return appVersion;
	}
	
	private String getBuildField(String fieldName) {
		try {
			// Reads a public static Build field by name. A missing field, or a null value whose
			// toString throws, ends in the catch and yields "".
			Field field = Build.class.getField(fieldName);
			Build build = new Build();
			if (field != null) {
				return field.get(build).toString();
			}
		} catch (Exception ignored) {
		}
		return "";
	}
	
	public String getAppId(){
		return appId;
	}
	
	public void setAppId(String appId){
		// Empty ids are ignored and the earlier value is kept.
		if (!StringUtils2.isEmpty(appId)) {
			this.appId = appId;
		}
	}
	
	public String getOsName(){
		return osName;
	}
	
	private void loadMetaData(){
		String channelName = null;
		// The metadata is read only while one of the ids is missing, so the LogConfiguration class
		// is not run when both are already set.
		if(appId == null || channelId == null){ 
            try {
            	PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if(info != null && info.metaData != null){ 
                	Bundle metaData = info.metaData;
                    if(appId == null && metaData.containsKey("IFLY_STATS_APP_ID")){
                    	appId = metaData.getString("IFLY_STATS_APP_ID");
                    	// Bundle.getString gives null when the manifest value was parsed as a
                    	// number, so this fails at once rather than leaving appId null.
                    	if(appId == null){ 
                    		throw new RuntimeException("meta-data not support digital-only appId, def in strings.xml, or set in code!");
                        }
                    }
                    
                    if(channelId == null && metaData.containsKey("IFLY_STATS_APP_CHANNEL")){
                    	channelId = metaData.getString("IFLY_STATS_APP_CHANNEL");
                    	if(channelId == null){ 
                    		throw new RuntimeException("meta-data not support digital-only channel, def in string.xml, or set in code!");
                        }
                    }
                    
                    if (metaData.containsKey("LogConfiguration")) {
                    	channelName = metaData.getString("LogConfiguration"); // log 配置类
                    	if(channelName == null){ 
                    		throw new RuntimeException("meta-data not support digital-only channel, def in string.xml, or set in code!");
                        }
					}
                }
            } catch (PackageManager.NameNotFoundException e) {
            	throw new IllegalArgumentException(" get application info error! ",e);
            }
        }
		
		if (channelName != null) {
			// Instantiated by class name; if no instance comes back, the configuration step is
			// skipped.
			ILogConfig logConfig = ArrayUtils.createInstance(channelName, ILogConfig.class);
			if (logConfig != null) {
				logConfig.initConfig(context, new LogConfigurationImpl());
			}
		}
	}
	
	public String getChannelId(){
		return channelId;
	}
	
	public void setChannelId(String channelId){
		if(!StringUtils2.isEmpty(channelId)){
			this.channelId = channelId;
		}
	}
	
	/**
	 * 获取电话号码
	 */
	public String getPhoneNo(){
		return phoneNo;
	}
	
	/**
	 * 设置电话号码，并加密缓存
	 */
	public void setPhoneNo(String phoneNo){
		// Only a non-empty number that differs from the current one is written, so repeated
		// identical calls skip the storage write.
		if(!StringUtils2.isEmpty(phoneNo) && !StringUtils2.isEqual(this.phoneNo,phoneNo)){
			if(Logger2.isDebug()){
				Logger2.logInfo("AppEnvironment", "save new phoneNo:"+phoneNo);
			}
			this.phoneNo = phoneNo;
			LogSettings.setString("phone_no", encryptPhoneNo(phoneNo));
		}
	}
	
	/**
	 * 获取当前网络名称
	 */
	public String getNetworkName(){
		TelephonyUtils.CellInfo info = TelephonyUtils.getCellInfoSafe(context);
		// Falls back to "" when no cell info is available.
		return info != null ? info.toCellKey() : "";
	}
	
	public String getNetworkType(){
		// Wi-Fi takes precedence; otherwise the mobile network type is reported.
		return NetworkUtils.isWifi(context) ? "wifi" : NetworkUtils.getNetworkType(context, true);
	}
	
	public String getNetworkState(){
		return NetworkUtils.getNetworkState(context);
	}
	
	private String encryptPhoneNo(String phoneNo){
    	// decryptPhoneNo runs the same crypt call with the same key bytes on the hex-decoded text,
    	// so both sides must keep that key and the default charset.
    	return StringUtils2.isEmpty(phoneNo) ? null : HexCodec.encode(CipherUtils.crypt(phoneNo.getBytes(), "phone_no_key".getBytes()));
    }
    
    private String decryptPhoneNo(String key){
    	return StringUtils2.isEmpty(key) ? null : new String(CipherUtils.crypt(HexCodec.decode(key), "phone_no_key".getBytes()));
    }
}
