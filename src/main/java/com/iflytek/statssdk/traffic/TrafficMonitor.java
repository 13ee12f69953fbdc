/*
 * Process-wide TrafficListener that adds request and response byte counts to the used-traffic
 * total in LogSettings. It does so only while NetworkUtils reports a data network for the app
 * context; on any other network the call only logs.
 */
package com.iflytek.statssdk.traffic;

import com.iflytek.statssdk.control.LogSettings;
import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.device.NetworkUtils;
import com.iflytek.statssdk.request.AppEnvironment;

public class TrafficMonitor implements TrafficListener {

	private static TrafficMonitor instance;
	
	private TrafficMonitor() {
		
	}
	
	/**
	 * Synchronized so concurrent first calls from pool threads create only one instance.
	 */
	public static synchronized TrafficMonitor getInstance() {
		if (instance == null) {
			instance = new TrafficMonitor();
		}
		return instance;
	}

	@Override
	public void onStartRequest2(long bytes) {
		if (Logger2.isEnabled()) {
			Logger2.d("TrafficMonitor", "onStartRequest()");
		}
		if (NetworkUtils.isDataNetwork(AppEnvironment.getInstance().getContext())) {
			if (Logger2.isEnabled()) {
				Logger2.d("TrafficMonitor", "onStartRequest(), network is data network!");
			}
			LogSettings.addUsedTraffic(bytes);
		}
	}

	@Override
	public void onStartResponse2(long bytes) {
		if (Logger2.isEnabled()) {
			Logger2.d("TrafficMonitor", "onStartResponse()");
		}
		if (NetworkUtils.isDataNetwork(AppEnvironment.getInstance().getContext())) {
			if (Logger2.isEnabled()) {
				Logger2.d("TrafficMonitor", "onStartResponse(), network is data network!");
			}
			LogSettings.addUsedTraffic(bytes);
		}
	}
}
