package com.iflytek.statssdk.device;

import android.text.TextUtils;

/**
 * 设备识别码：系统默认的设备id以及双卡两个卡槽的IMEI
 */
public class DeviceIdInfo {

    /** 系统默认返回的设备id */
    public String deviceId;
    /** 上报用的IMEI（优先卡槽1） */
    public String imei;
    public String imei1;
    public String imei2;

    /**
     * 与卡槽顺序无关的固定设备id：两个IMEI中较小的一个，都没有时用deviceId
     */
    public String getFixedDeviceId() {
        if (!TextUtils.isEmpty(imei1) && !TextUtils.isEmpty(imei2)) {
            return imei1.compareTo(imei2) <= 0 ? imei1 : imei2;
        }
        if (!TextUtils.isEmpty(imei1)) {
            return imei1;
        }
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }
        return deviceId;
    }

    @Override
    public String toString() {
        return "DeviceIdInfo{deviceId=" + deviceId + ", imei1=" + imei1 + ", imei2=" + imei2 + "}";
    }
}
