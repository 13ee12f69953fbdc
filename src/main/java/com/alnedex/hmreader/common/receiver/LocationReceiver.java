package com.alnedex.hmreader.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.LocationInfo;
import com.alnedex.hmreader.app.mine.data.LocationApi;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.location.LocationHelper;

public class LocationReceiver extends BroadcastReceiver {

    private static final String TAG = "LocationReceiver";
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        getLocation();
    }

    LocationHelper locationService;
    String province = "";
    String city = "";

    private void getLocation() {
        locationService = new LocationHelper(context.getApplicationContext());

        if (mListener != null) {
            locationService.registerListener(mListener);
            locationService.setOption(locationService.getDefaultOption());
            locationService.startLocation();
        }
    }

    BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() != 167) {
                province = location.getProvince();
                city = location.getCity();
                if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city)) {
                    if (locationService != null) {
                        locationService.unregisterListener(mListener); //注销掉监听
                        locationService.stopLocation(); //停止定位服务
                    }
                } else {
                    uploadLocation();
                }
            } else if (locationService != null) {
                locationService.unregisterListener(mListener); //注销掉监听
                locationService.stopLocation(); //停止定位服务
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            Logging.e(TAG, s + ":" + i);
        }
    };


    final void uploadLocation() {
        new UserIdResolver(new UserIdCallback2() {
            @Override
            public void execute(String userId) {
                new LocationApi().queryLocation(province, city, new ActionCallback<LocationInfo>() {
                    @Override
                    public void onResponse(LocationInfo info) {
                        HMApp.locationEnabled = false;
                        if (locationService != null) {
                            locationService.unregisterListener(mListener); //注销掉监听
                            locationService.stopLocation(); //停止定位服务
                        }
                    }

                    @Override
                    public void onFailure(IflyException e) {
                        Logging.e(TAG, e.getMessage());
                    }
                });
            }

            @Override
            public void onQueryUserIdFailed(IflyException e) {
            }
        }).resolveUserId();
    }
}
