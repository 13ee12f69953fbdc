/*
 * Holds the stats SDK's logging settings: whether logging is on, the storage and upload strategy
 * codes, and the ILogUploadInterface class that does uploads. Instances come only from Builder,
 * whose build fills unset values with defaults. newBuilder copies an instance back into a builder
 * so that a changed copy can be built.
 */
package com.iflytek.statssdk.entity.options;

import com.iflytek.statssdk.interfaces.ILogUploadInterface;
import com.iflytek.statssdk.upload.DefaultCommonLogUpload;
import com.iflytek.statssdk.upload.UpmdLogUpload;

/**
 * 设置日志信息
 */
public class LogOptions {
	
	public static final int LOG_SWITCH_ON = 1;
	public static final int LOG_SWITCH_OFF = 0;
	
	private int mLogSwitch;
	private int mLogStorageStragety;
	private int mLogUploadStragety;
	private Class<? extends ILogUploadInterface> mLogUploadInterface;
	private String mEventType;
	
	public void setEventType(String type){
		mEventType=type;
	}
	
	private LogOptions(int logSwitch, int logStorageStragety, int logUploadStragety, Class<? extends ILogUploadInterface> logUploadInterface){
		mLogSwitch = logSwitch;
		mLogStorageStragety = logStorageStragety;
		mLogUploadStragety = logUploadStragety;
		mLogUploadInterface = logUploadInterface;
	}

	/**
	 * 是否打开日志
	 */
	public boolean isLogSwitchOn(){
		// Any value other than LOG_SWITCH_OFF counts as on, so a switch of 5 reports true.
		return LOG_SWITCH_OFF != mLogSwitch;
	}
	
	/**
	 * 日志存储策略
	 */
	public int getLogStorageStragety(){
		return mLogStorageStragety;
	}

	/**
	 * 日志上传策略
	 */
	public int getLogUploadStragety(){
		return mLogUploadStragety;
	}

	/**
	 * 日志上传实现类，未设置时按事件类型选择默认实现
	 */
	public Class<? extends ILogUploadInterface> getLogUploadInterface(){
		// The default is chosen on first call and cached in the field, so a setEventType made
		// after that call no longer changes the result.
		if (mLogUploadInterface == null) {
			if("monitorlog".equals(mEventType)){
				mLogUploadInterface = UpmdLogUpload.class;
			}else {
				mLogUploadInterface = DefaultCommonLogUpload.class;
			}
		}
		return mLogUploadInterface;
	}
	
	public Builder newBuilder(){
		return new Builder(this);
	}

	public static class Builder{

		/**
		 * -1 marks the switch as unset, so build can tell it apart from an explicit LOG_SWITCH_OFF
		 * (0).
		 */
		int logSwitch = -1;
		int logStorageStragety;
		int logUploadStragety;
		Class<? extends ILogUploadInterface> logUploadInterface;

		public Builder(){}

		/**
		 * Copies every setting except the event type, including an upload class that
		 * getLogUploadInterface has already resolved and cached.
		 */
		public Builder(LogOptions logOptions){
			logSwitch = logOptions.mLogSwitch;
			logStorageStragety = logOptions.mLogStorageStragety;
			logUploadStragety = logOptions.mLogUploadStragety;
			logUploadInterface = logOptions.mLogUploadInterface;
		}

		public LogOptions build(){
			if(logSwitch == -1){
				logSwitch = LOG_SWITCH_ON;
			}
			// 0 counts as unset for both strategies and is replaced by 2, so a strategy of 0 can
			// never be built.
			if(logStorageStragety == 0){
				logStorageStragety = 2;
			}
			if(logUploadStragety == 0){
				logUploadStragety = 2;
			}
			return new LogOptions(logSwitch, logStorageStragety, logUploadStragety, logUploadInterface);
		}

		public Builder setLogSwitch(int logSwitch) {
			this.logSwitch = logSwitch;
			return this;
		}

		public Builder setLogStorageStragety(int logStorageStragety) {
			this.logStorageStragety = logStorageStragety;
			return this;
		}

		public Builder setLogUploadStragety(int logUploadStragety) {
			this.logUploadStragety = logUploadStragety;
			return this;
		}

		public Builder setLogUploadInterface(Class<? extends ILogUploadInterface> logUploadInterface) {
			this.logUploadInterface = logUploadInterface;
			return this;
		}
	}

}
