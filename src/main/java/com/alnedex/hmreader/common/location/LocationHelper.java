package com.alnedex.hmreader.common.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

	private LocationClient client = null;
	private LocationClientOption defaultOption;
	private LocationClientOption option;
	private Object lock = new Object();

	public LocationHelper(Context context) {
		synchronized (lock) {
			if (client == null) {
				client = new LocationClient(context);
				client.setLocOption(getDefaultOption());
			}
		}
	}

	public boolean registerListener(BDLocationListener listener) {
		boolean isSuccess = false;
		if (listener != null) {
			client.registerLocationListener(listener);
			isSuccess = true;
		}

		return isSuccess;
	}

	public void unregisterListener(BDLocationListener listener) {
		if (listener != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	public boolean setOption(LocationClientOption option) {
		boolean isSuccess = false;
		if (option != null) {
			if (client.isStarted()) {
				client.stop();
			}

			this.option = option;
			client.setLocOption(option);
			isSuccess = true;
		}
		return isSuccess;
	}

	public LocationClientOption getDefaultOption() {
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
			defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			defaultOption.setCoorType("");// 设置返回值的坐标类型。
			defaultOption.setIsNeedAddress(true);// 设置反地理编码
			defaultOption.setIsNeedLocationDescribe(true);
			defaultOption.setNeedDeviceDirect(false);// 设置返回结果包含手机的方向
			defaultOption.setLocationNotify(false);// 设置禁用启用位置更新通知
			defaultOption.setIgnoreKillProcess(true);
			defaultOption.setIsNeedLocationDescribe(true);
			defaultOption.setIsNeedLocationPoiList(true);
			defaultOption.SetIgnoreCacheException(false);
			defaultOption.setIsNeedAltitude(false);
		}

		return defaultOption;
	}

	public void startLocation() {
		synchronized (lock) {
			if (client != null && !client.isStarted()) {
				client.start();
			}
		}
	}
	
	public void stopLocation() {
		synchronized (lock) {
			if (client != null && client.isStarted()) {
				client.stop();
			}
		}
	}
}
