package com.iflytek.lab.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM卡信息工具
 */
public class SimUtils {

    /**
     * SIM卡的IMSI, 无卡、无权限或取不到时为 ""
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager == null ? null : manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            Logging.e("SimUtils", "getImsi", e);
            return "";
        }
    }
}
