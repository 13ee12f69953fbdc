package com.iflytek.statssdk.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Android 5.0以下读取设备识别码：只有一个系统设备id（调用方已检查电话权限）
 */
final class LegacyCellInfoProvider {

    private LegacyCellInfoProvider() {
    }

    @SuppressWarnings("deprecation")
    static DeviceIdInfo getCellInfo(Context context) {
        DeviceIdInfo info = new DeviceIdInfo();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                info.deviceId = tm.getDeviceId();
            }
        } catch (Exception ignored) {
        }
        info.imei = info.deviceId;
        info.imei1 = info.deviceId;
        return info;
    }
}
