package com.iflytek.statssdk.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Android 5.0及以上读取设备识别码：默认设备id，以及按卡槽读取的两个IMEI
 * （调用方已检查电话权限；系统不允许读取时各项为空）
 */
final class CellInfoProvider {

    private CellInfoProvider() {
    }

    @SuppressWarnings("deprecation")
    static DeviceIdInfo getCellInfo(Context context) {
        DeviceIdInfo info = new DeviceIdInfo();
        TelephonyManager tm = null;
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                info.deviceId = tm.getDeviceId();
            }
        } catch (Exception ignored) {
        }
        if (tm != null) {
            info.imei1 = getSlotId(tm, 0);
            info.imei2 = getSlotId(tm, 1);
        }
        info.imei = info.imei1 != null ? info.imei1 : info.deviceId;
        return info;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @SuppressWarnings("deprecation")
    private static String getSlotId(TelephonyManager tm, int slot) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.getImei(slot);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return tm.getDeviceId(slot);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
