/*
 * Runs the stats SDK's work on one looper thread: the listener callbacks and the network receiver
 * post messages, and handleMessage sends each message to a handler method by its what code.
 * MSG_INIT has to be handled before the others, because initComponents creates logDispatcher and
 * activeUploadController, which most handlers use without a null check. Init also starts an upload
 * check that reposts itself at the configured interval, and collecting a log arms an hourly flush.
 * onLogEntry is not posted: it updates pendingEventTypes directly and delays a real-time upload to
 * one minute after the latest entry.
 */
package com.iflytek.statssdk.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.statssdk.config.LogConfigController;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.LogData;
import com.iflytek.statssdk.entity.StatLogData;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.interfaces.LogCollectCallback;
import com.iflytek.statssdk.interfaces.LogListener;
import com.iflytek.statssdk.request.AppEnvironment;
import com.iflytek.statssdk.request.ServerConfig;
import com.iflytek.statssdk.upload.UploadResult;
import com.iflytek.statssdk.utils.Logger;
import com.iflytek.statssdk.device.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	Description: the handler to handle messages for thread
 */
final class LogHandler extends Handler implements LogCollectCallback, LogListener {

	private static final String TAG = "LogHandler_Sdk";
	
	/**
	 * Message what codes; each one maps to exactly one case in handleMessage.
	 */
	private static final int MSG_INIT = 1;
	private static final int MSG_SET_EXTRA_PARAMS = 2;
	private static final int MSG_SET_APPID = 3;
	private static final int MSG_SET_CHANNEL_ID = 4;
	private static final int MSG_USER_INFO = 5;
	private static final int MSG_COLLECT_LOGS = 6;
	private static final int MSG_UPLOAD_LOGS = 7;
	private static final int MSG_ACTIVE_EVENT = 8;
	private static final int MSG_NETWORK_CHANGED = 9;
	
	private static final int MSG_TIMING_STORAGE = 11;
	private static final int MSG_CHECK_UPLOAD = 12;
	
	private static final int MSG_UPLOAD_END = 13;
	private static final int MSG_UPLOAD_ACTIVE_END = 14;
	
	private static final int MSG_CHECK_ANON_LOGIN = 15;
	private static final int MSG_CHECK_UPLOAD_ACTIVE = 16;
	private static final int MSG_CHECK_UPLOAD_ACTIVE_IGNORE_INTERVAL = 17;
	
	private static final int MSG_UPLOAD_REAL_TIME_LOGS = 18;
	private static final int MSG_COLLECT_MONITOR_LOG = 19;
	
	private Context context;
	/**
	 * Set only at the end of initComponents; handleInit2 checks it so a repeated MSG_INIT doesn't
	 * rebuild the controllers or register a second network receiver.
	 */
	private boolean mIsInit = false;
	
	private LogController logDispatcher;
	
	private NetworkChangeReceiver networkReceiver;
	
	private ActiveLogController activeUploadController;
	
	/**
	 * Event types that got a log entry since the last real-time upload; onLogEntry creates it
	 * lazily, and handleUploadRealTimeLog2 sets it back to null.
	 */
	private Set<String> pendingEventTypes;
	
	/**
	 * Binds the handler to the given thread's looper, so handleMessage runs on that thread;
	 * nothing else is set up until MSG_INIT is handled.
	 */
	public LogHandler(Context context, HandlerThread handlerThread) { 
		super(handlerThread.getLooper());
		
		this.context = context;
	}
	
	public LogHandler(Context context) { 
		this(context, startHandlerThread());
	}
	
	/**
	 * The thread must be started before its looper is requested, because getLooper waits for a
	 * started thread to prepare its looper.
	 */
	private static HandlerThread startHandlerThread() {
		HandlerThread handlerThread = new HandlerThread("StatsSdkHandlerThread");
		handlerThread.start();
		
		return handlerThread;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg == null) {
			return ;
		}
		
		switch (msg.what) {
			case MSG_INIT:
				handleInit2();
				break;
			case MSG_SET_EXTRA_PARAMS:
				handleSetExtraParams2(msg);
				break;
			case MSG_SET_APPID:
				handleSetAppId2(msg);
				break;
			case MSG_SET_CHANNEL_ID:
				handleSetChannelId2(msg);
				break;
			case MSG_USER_INFO:
				handleUserInfo2(msg);
				break;
			case MSG_COLLECT_LOGS:
				handleCollect2(msg);
				break;
			case MSG_UPLOAD_LOGS:
				handleUpload2(msg);
				break;
			case MSG_ACTIVE_EVENT:
				handleActiveEvent2(msg);
				break;
			case MSG_NETWORK_CHANGED:
				handleNetworkChanged2();
				break;
			case MSG_TIMING_STORAGE:
				handleTimingStorage2();
				break;
			case MSG_CHECK_UPLOAD:
				handleCheckUpload2();
				break;
			case MSG_UPLOAD_END:
				handleUploadEnd3(msg);
				break;
			case MSG_UPLOAD_ACTIVE_END:
				handleUploadActiveEnd2(msg);
				break;
			case MSG_CHECK_ANON_LOGIN:
				UidManager.getInstance().handleCheckAnonLogin();
				break;
			case MSG_CHECK_UPLOAD_ACTIVE:
				// The two active-check messages differ only in the boolean they pass: true here,
				// false for the IGNORE_INTERVAL code.
				activeUploadController.handleCheckUploadActive("handler MSG_CHECK_UPLOAD_ACTIVE", true);
				break;
			case MSG_CHECK_UPLOAD_ACTIVE_IGNORE_INTERVAL:
				activeUploadController.handleCheckUploadActive("handler MSG_CHECK_UPLOAD_ACTIVE_IGNORE_INTERVAL", false);
				break;
			case MSG_UPLOAD_REAL_TIME_LOGS:
				handleUploadRealTimeLog2();
				break;
			case MSG_COLLECT_MONITOR_LOG:
				// The payload is the InterfaceMonitorLog posted by onMonitorLog.
				handleCollectMonitorLog2((InterfaceMonitorLog)msg.obj);
				break;
		}
	}

	/**
	 * Reached only when the receiver saw a connectivity change with the network connected, so
	 * pending uploads and the active upload are retried as soon as a connection is back.
	 */
	private void handleNetworkChanged2() {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleNetworkChanged()");
		}
		
		logDispatcher.checkUpload();
		activeUploadController.handleCheckUploadActive("handleNetworkChanged", true);
		UidManager.getInstance().hasUid();
	}

	private void handleCheckUpload2() {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleCheckUpload()");
		}

		logDispatcher.checkUpload();
		
		// Reposts itself, so after initComponents posts the first check it repeats every
		// getUploadInterval milliseconds for as long as the looper runs.
		sendEmptyMessageDelayed(MSG_CHECK_UPLOAD, LogConfigController.getUploadInterval());
	}

	private void handleTimingStorage2() {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleTimingStorage()");
		}
		
		logDispatcher.flushLogs();
		
		// Removing first leaves a single pending flush, even if handleCollect2 also posted one.
		removeMessages(MSG_TIMING_STORAGE);
		// 60 * 60 * 1000 = 3,600,000 ms, one hour.
		sendEmptyMessageDelayed(MSG_TIMING_STORAGE, 60 * 60 * 1000);
	}

	private void handleSetExtraParams2(Message msg) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleSetExtraParams()");
		}

		if (msg == null) {
            if (Logger.isDebugging()) {
            	Logger.debug(TAG, "handleSetExtraParams(), msg is null");
            }
			
			return;
		}

		Bundle bundle = msg.getData();
		// Each Bundle key is copied through getString, so a non-string value is stored as null.
		if (bundle != null && !bundle.isEmpty()) {
			Map<String, String> params = new HashMap<>();
		    for (String key : bundle.keySet()) {
		    	params.put(key, bundle.getString(key));
		    }

			ServerConfig.addRequiredParams(params);
		}
		
		UidManager.getInstance().hasUid();
	}

	private void handleSetAppId2(Message msg) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleSetAppId()");
		}

		if (msg == null) {
            if (Logger.isDebugging()) {
            	Logger.debug(TAG, "handleSetAppId(), msg is null");
            }
			
			return;
		}

		Bundle bundle = msg.getData();
		// A missing "appId" key sets the app id to null.
		if (bundle != null) {
			String appId = bundle.getString("appId");
			
			AppEnvironment.getInstance().setAppId(appId);
		}
		
		UidManager.getInstance().hasUid();
	}

	private void handleSetChannelId2(Message msg) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleSetChannelId()");
		}

		if (msg == null) {
            if (Logger.isDebugging()) {
            	Logger.debug(TAG, "handleSetChannelId(), msg is null");
            }
			
			return;
		}

		Bundle bundle = msg.getData();
		if (bundle != null) {
			String channelId = bundle.getString("channelId");
			AppEnvironment.getInstance().setChannelId(channelId);

			// Of the setters, only the channel-id handler triggers checkActiveLog.
			activeUploadController.checkActiveLog();
		}
		
		UidManager.getInstance().hasUid();
	}

	@SuppressWarnings("unchecked")
	private void handleUploadEnd3(Message msg) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleUploadEnd()");
		}
		
		// A missing flag reads as false; msg.obj is the map posted by onStatsReport.
		boolean isSuccess = msg.getData().getBoolean("isSuccess");
		Map<String, Long> uploadedLogIdMap = (Map<String, Long>) msg.obj;
		if (uploadedLogIdMap == null || uploadedLogIdMap.isEmpty()) {
			return ;
		}
		
		logDispatcher.handleUploadEnd(isSuccess, uploadedLogIdMap);
	}

	private void handleUpload2(Message msg) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleUpload()");
		}

		// The key must match, spelling included, whatever key the poster used; a missing key gives
		// a null list.
		ArrayList<String> uploadEventTypeist = msg.getData().getStringArrayList("uploadEventTypeist");
		
		// Passes false here; handleUploadRealTimeLog2 passes true for the same call.
		logDispatcher.uploadLogs(uploadEventTypeist, false);
	}

	private void handleCollect2(Message msg) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleCollect()");
		}
		
		Bundle bundle = msg.getData();
		// No default: a missing type is null, which fails the statlog test and takes the JSON
		// branch.
		String eventType = bundle.getString("eventType");
		String eventName = bundle.getString("eventName", "");
		// -1 when the sender gave no count.
		int itemCount = bundle.getInt("eventCount", -1);
		String parameters = bundle.getString("parameters", null);
		
		LogData logData = null;
		// Statlog events carry version and channel as StatLogData fields; other types get them
		// merged into a JSON content string, e.g. parameters {"k":"v"} become
		// {"k":"v","version":…,"df":…}, and existing "version"/"df" keys are overwritten.
		if (TextUtils.equals(eventType, "statlog")) {
			logData = new StatLogData(eventType, eventName, itemCount, AppEnvironment.getInstance().getAppVersion(), AppEnvironment.getInstance().getChannelId());
		}
		else {
			try {
				JSONObject jsonObject = null;
				if (!TextUtils.isEmpty(parameters)) {
					jsonObject = new JSONObject(parameters);
				}
				else {
					jsonObject = new JSONObject();
				}

				jsonObject.put("version", AppEnvironment.getInstance().getAppVersion());
				jsonObject.put("df", AppEnvironment.getInstance().getChannelId());
				
				logData = new LogData(eventType, eventName, itemCount, jsonObject.toString());
			}
			catch (JSONException e) {
				if (Logger.isDebugging()) {
					Logger.debug(TAG, "handleCollect(), invalid parameters for event " + eventName + ": " + e.getMessage());
				}
				// Unparseable parameters drop the event: nothing is collected and the hourly flush
				// is not armed.
				return;
			}
		}
		
		logDispatcher.collectLog(logData, this);
		
		UidManager.getInstance().hasUid();
		
		// Arms the flush only if none is pending, so a burst of collections leaves one timer;
		// handleTimingStorage2 then re-arms it each hour.
		if (!hasMessages(MSG_TIMING_STORAGE)) {
			sendEmptyMessageDelayed(MSG_TIMING_STORAGE, 60 * 60 * 1000);
		}
	}

	private void handleActiveEvent2(Message msg) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleActiveEvent()");
		}

		String eventName = msg.getData().getString("eventName");
		activeUploadController.onActiveEvent(eventName);
		
		UidManager.getInstance().hasUid();
	}

	private void handleInit2() {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleInit(), mIsInit is " + mIsInit);
		}
		
		// this method can not to re-init
		if (!mIsInit) {
			initComponents();
		}
	}

	/**
	 * LogSettings is opened before the managers and controllers that follow are set up; the upload
	 * check and the receiver come only after logDispatcher and activeUploadController exist,
	 * because their handlers use them.
	 */
	private void initComponents() {
		LogSettings.init(context);
		// this is passed twice, since the class implements both LogCollectCallback and
		// LogListener.
		UidManager.getInstance().init(context, this, this);
		AppEnvironment.getInstance().init(context);
		
		logDispatcher = new LogController(context, this);
		logDispatcher.init();

		activeUploadController = new ActiveLogController(context, this, this);
		
		sendEmptyMessageDelayed(MSG_CHECK_UPLOAD, LogConfigController.getUploadInterval());
		
		registerNetworkReceiver();
		
		mIsInit = true;
	}
	
	/**
	 * Without a scheduler argument, onReceive runs on the app's main thread; the receiver only
	 * posts a message, so the work moves to this handler's thread.
	 */
	private void registerNetworkReceiver() {
		networkReceiver = new NetworkChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(networkReceiver, filter);
	}

	/**
	 * Hands the result to this handler's thread as MSG_UPLOAD_END; empty or null maps are dropped
	 * here before any message is built.
	 */
	@Override
	public void onStatsReport(boolean isSuccess, Map<String, Long> collectedLogClassList) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "onUploadEnd()");
		}
		
		if (collectedLogClassList == null || collectedLogClassList.isEmpty()) {
            if (Logger.isDebugging()) {
            	Logger.debug(TAG, "onUploadEnd(), uploadedLogClassList is empty!");
            }
			
			return;
		}
		
		Message msg = obtainMessage(MSG_UPLOAD_END, collectedLogClassList);

		Bundle bundle = new Bundle();
		bundle.putBoolean("isSuccess", isSuccess);
		msg.setData(bundle);

		sendMessage(msg);
	}

	@Override
	public void onUserInfo(AnonLogin.UserInfo userInfo) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "onActiveEnd()");
		}
		
		// The isSuccess flag is set but handleUserInfo2 reads only msg.obj; a null userInfo is
		// still posted.
		Message msg = obtainMessage(MSG_USER_INFO, userInfo);
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSuccess", (userInfo != null ? true : false));
		msg.setData(bundle);

		sendMessage(msg);
	}

	@Override
	public void onLogEntry(LogData logData) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "onLogCollectEnd()");
		}
		
		// Debounce: each entry cancels the pending upload and schedules a new one 60,000 ms later,
		// e.g. entries at 0 s and 50 s give one upload at 110 s covering both types; entries under
		// a minute apart keep postponing it.
		removeMessages(MSG_UPLOAD_REAL_TIME_LOGS);
		
		if (pendingEventTypes == null) {
			pendingEventTypes = new HashSet<>();
		}
		
		// The set stores each event type once however many entries arrive.
		pendingEventTypes.add(logData.eventType);
		
		sendMessageDelayed(obtainMessage(MSG_UPLOAD_REAL_TIME_LOGS), 60 * 1000);
	}

	private void handleUserInfo2(Message msg) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleUserInfo()");
		}

		AnonLogin.UserInfo userInfo = (AnonLogin.UserInfo)msg.obj;
		UidManager.getInstance().onAnonLoginResult(userInfo);
	}

	@Override
	public void onUploadTask(UploadResult uploadResult) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "onActiveEnd()");
		}
		
		Message msg = obtainMessage(MSG_UPLOAD_ACTIVE_END, uploadResult);
		sendMessage(msg);
	}

	@Override
	public void onMonitorLog(InterfaceMonitorLog log) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "onInterfaceMonitorLog()\uff0c log is " + log);
		}
		
		obtainMessage(MSG_COLLECT_MONITOR_LOG, log).sendToTarget();
	}

	private void handleUploadActiveEnd2(Message msg) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleUploadActiveEnd()");
		}
		
		UploadResult uploadResult = (UploadResult)msg.obj;
		
		activeUploadController.processUploadResponse(uploadResult);
	}
	
	private class NetworkChangeReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return ;
			}
			
			String action = intent.getAction();
			if (Logger.isDebugging()) {
				Logger.debug(TAG, "onReceive(), action is " + action);
			}

			if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
				// Only connected states post a message; losing the network is ignored.
				if (NetworkUtils.isConnected(LogHandler.this.context)) {
					sendEmptyMessage(MSG_NETWORK_CHANGED);
				}
			}
		}
		
	}

	private void handleUploadRealTimeLog2() {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleUploadRealTimeLog()");
		}
		
		// No entries since the last real-time upload means nothing to send.
		if (pendingEventTypes == null || pendingEventTypes.isEmpty()) {
			return;
		}
		
		// Copied into a list before the field is reset below.
		List<String> uploadEventTypeist = new ArrayList<>();
		uploadEventTypeist.addAll(pendingEventTypes);
		
		logDispatcher.uploadLogs(uploadEventTypeist, true);
		
		pendingEventTypes = null;
	}

	private void handleCollectMonitorLog2(InterfaceMonitorLog interfaceLog) {
		if (Logger.isDebugging()) {
			Logger.debug(TAG, "handleCollectMonitorLog(), log is " + interfaceLog);
		}
		
		// Monitor entries always use type "monitorlog", name "minterface" and the current time.
		LogData logData = new LogData();
		logData.eventType = "monitorlog";
		logData.eventName = "minterface";
		logData.content = interfaceLog.getContent();
		logData.time = System.currentTimeMillis();
		
		// monitor logs of the monitor-log event itself are collected without a callback
		if (TextUtils.equals(interfaceLog.a, ServerConfig.getEventName("9003"))) {
			logDispatcher.collectLog(logData, null);
		}
		else {
			logDispatcher.collectLog(logData, this);
		}
	}

}
