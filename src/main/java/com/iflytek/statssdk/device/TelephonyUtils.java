/*
 * Reads SIM and cell tower data through TelephonyManager behind permission checks, returning null
 * or zero fields instead of throwing. getCellInfoSafe builds a CellInfo from the SIM state, the
 * operator code and the current CellLocation, while getCellInfo hands off to
 * LegacyCellInfoProvider or CellInfoProvider by API level. The reading helpers obtain the manager
 * from getTelephonyManager, and a null manager surfaces as an exception that each helper catches.
 */
package com.iflytek.statssdk.device;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * 获取和电话通信基站信息相关<br/>
 */
public final class TelephonyUtils {


    private static TelephonyManager getTelephonyManager(Context context) {
        TelephonyManager retval = null;

        try {
            // Returns null if the lookup throws; callers use the manager inside try blocks, so a
            // null becomes a caught NullPointerException.
            retval = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Throwable ignored) {
        }

        return retval;
    }

    public static String getSubscriberId2(Context context) {
        String result = null;
        // Needs a non-null context and READ_PHONE_STATE; otherwise, or if the call throws, the
        // result is null.
        if (context != null && PermissionUtils.hasPhoneStatePermission(context)) {
            try {
                result = getTelephonyManager(context).getSubscriberId();
            } catch (Exception ignored) {
            }
        }
        return result;
    }


    public static class CellInfo {
        public int mcc;
        public int mnc;
        public int lac;
        public int cdmaNetworkId;
        public int cellId;

        /**
         * 0 marks a GSM cell, whose area is in lac; 1 marks CDMA, whose area is in cdmaNetworkId.
         */
        public int cellType;

        public String toCellKey() {
            StringBuilder builder = new StringBuilder();
            builder.append(mcc).append("|").append(mnc).append("|");

            // Example: mcc 1, mnc 2, lac 3, cellId 4, cellType 0 gives "1|2|3|4|0"; with cellType
            // 1 the third field is cdmaNetworkId instead.
            if (cellType == 0) {
                builder.append(lac);
            } else {
                builder.append(cdmaNetworkId);
            }

            builder.append("|").append(cellId)
                    .append("|").append(cellType);
            return builder.toString();
        }

    }


    public static DeviceIdInfo getCellInfo(Context context) {
        if (context != null && PermissionUtils.hasPhoneStatePermission(context)) {
            // The provider is chosen by API level, LOLLIPOP being API 21; without a context or the
            // phone permission the result is null.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ?
                    LegacyCellInfoProvider.getCellInfo(context) : CellInfoProvider.getCellInfo(context);
        }
        return null;
    }

    /**
     * 出错或SIM卡未就绪时返回null。
     */
    public static CellInfo getCellInfoSafe(Context context) {
        CellInfo result = null;
        try {
            // Catches parse failures, a null operator and a failed cast from buildCellInfo,
            // turning them into a null result.
            result = buildCellInfo(context);
        } catch (Exception ignored) {
        }
        return result;
    }

    private static CellInfo buildCellInfo(Context context) {
        CellInfo info = null;

        // Nothing is built unless the SIM is ready; on error the helper returns 0, unknown, which
        // fails this test.
        if (TelephonyManager.SIM_STATE_READY == getSimState2(context)) {
            info = new CellInfo();

            String operator = getSimOperator2(context);
            // The first three operator digits are the MCC and the next two the MNC, so "12345"
            // gives mcc 123 and mnc 45; a shorter or non-numeric string throws and getCellInfoSafe
            // returns null.
            info.mcc = Integer.parseInt(operator.substring(0, 3));
            info.mnc = Integer.parseInt(operator.substring(3, 5));

            CellLocation cellLocation = getCellLocation2(context);
            // With no location, for example when location permission is missing, only mcc and mnc
            // are set and the other fields stay 0.
            if (cellLocation != null) {
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation location = (GsmCellLocation) cellLocation;
                    info.lac = location.getLac();
                    info.cellId = location.getCid();
                    info.cellType = 0;
                } else {
                    // Any non-GSM location is cast to CDMA; another subtype would throw
                    // ClassCastException, which getCellInfoSafe catches.
                    CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                    info.cdmaNetworkId = location.getNetworkId();
                    info.cellId = location.getBaseStationId();
                    info.cellType = 1;
                }
            }
        }

        return info;
    }

    private static String getSimOperator2(Context context) {
        String result = null;

        if (context != null) {
            try {
                result = getTelephonyManager(context).getSimOperator();
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    private static int getSimState2(Context context) {
        // Same value as TelephonyManager.SIM_STATE_UNKNOWN; returned when the context is null or
        // the call throws.
        final int SIM_STATE_UNKNOWN = 0;
        int result = SIM_STATE_UNKNOWN;

        if (context != null) {
            try {
                result = getTelephonyManager(context).getSimState();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private static CellLocation getCellLocation2(Context context) {
        CellLocation result = null;

        // 先检查定位权限
        if (context != null &&
                PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Without ACCESS_COARSE_LOCATION the call is not attempted and null is returned, so
            // buildCellInfo leaves the cell fields at zero.
            try {
                result = getTelephonyManager(context).getCellLocation();
            } catch (Exception ignored) {
            }
        }

        return result;
    }

}
