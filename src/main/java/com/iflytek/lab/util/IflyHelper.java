package com.iflytek.lab.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.iflytek.lab.IflyApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 应用与设备信息工具
 */
public class IflyHelper {

    private static final String TAG = "IflyHelper";

    /**
     * 调试模式开关, 发布版为 false
     */
    private static final boolean DEBUG = false;

    /**
     * AndroidManifest 中渠道号的 meta-data 名
     */
    private static final String CHANNEL_META_KEY = "CHANNEL";

    private static final String DEFAULT_CHANNEL = "0";

    /** 网络类型: 无网络/未知 */
    private static final int NETWORK_UNKNOWN = 0;
    /** 网络类型: WIFI */
    private static final int NETWORK_WIFI = 1;
    /** 网络类型: 2G */
    private static final int NETWORK_2G = 2;
    /** 网络类型: 3G */
    private static final int NETWORK_3G = 3;
    /** 网络类型: 4G */
    private static final int NETWORK_4G = 4;

    private static final Random RANDOM = new Random();

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * 是否输出日志 (调试模式下输出)
     */
    public static boolean hasLog() {
        return DEBUG;
    }

    // ---------------------------------------------------------------- 应用信息

    public static String getPackageName() {
        return IflyApplication.getApp().getPackageName();
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context app = IflyApplication.getApp();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            Logging.e(TAG, "getPackageInfo", e);
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 渠道名, 取自 AndroidManifest 的 meta-data "CHANNEL", 没有时为 "0"
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_META_KEY) != null) {
                return String.valueOf(info.metaData.get(CHANNEL_META_KEY));
            }
        } catch (Exception e) {
            Logging.e(TAG, "getChannel", e);
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * 渠道名转为渠道号: 取其中的数字, 没有数字时为0
     */
    public static int changeChanel(String channel) {
        if (channel == null) {
            return 0;
        }
        String digits = channel.replaceAll("[^0-9]", "");
        return NumberUtils.parseInt(digits, 0);
    }

    /**
     * 渠道号
     */
    public static int getChannelId(Context context) {
        return changeChanel(getChannel(context));
    }

    /**
     * 数据统计用的渠道名
     */
    public static String getDataStatisticsChannel(Context context) {
        return getChannel(context);
    }

    public static String getCurrentProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开其他应用的指定页面
     */
    public static void openOtherApp(Context context, String packageName, String className) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(packageName, className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logging.e(TAG, "openOtherApp", e);
        }
    }

    /**
     * 按 deep link 打开页面
     */
    public static void deepLinkStartActivity(Context context, String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logging.e(TAG, "deepLinkStartActivity", e);
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    // ---------------------------------------------------------------- 设备信息

    public static String getOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getOSManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * IMEI, 无权限或取不到时为 ""
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            Logging.e(TAG, "getIMEI", e);
            return "";
        }
    }

    /**
     * 设备标识: IMEI, 取不到时用 AndroidID
     */
    public static String getDeviceId(Context context) {
        String imei = getIMEI(context);
        return TextUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    /**
     * 统计平台用的设备标识
     */
    public static String getIflytekDeviceId(Context context) {
        return getDeviceId(context);
    }

    /**
     * 设备信息摘要, 同时输出到日志
     */
    public static String getDeviceInfo(Context context) {
        String info = "manufacturer=" + getOSManufacturer() + ", model=" + getDeviceModel()
                + ", os=" + getOSVersionName() + ", deviceId=" + getDeviceId(context)
                + ", androidId=" + getAndroidId(context) + ", channel=" + getChannel(context)
                + ", version=" + getVersionName() + "(" + getVersionCode() + ")";
        Logging.d(TAG, info);
        return info;
    }

    /**
     * WIFI 网卡的 MAC 地址, 取不到时为 ""
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            Logging.e(TAG, "getMacAddress", e);
            return "";
        }
    }

    /**
     * 本机IPv4地址 (非回环), 取不到时为 ""
     */
    public static String getHostIP() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logging.e(TAG, "getHostIP", e);
        }
        return "";
    }

    /**
     * 网络运营商代码 (MCC+MNC, 如 46000), 取不到时为 ""
     */
    public static String getNetworkProvider(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    // ---------------------------------------------------------------- 网络状态

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            Logging.e(TAG, "getActiveNetworkInfo", e);
            return null;
        }
    }

    public static boolean isConnectNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnect(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnect(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 当前网络类型: 0 无网络/未知, 1 WIFI, 2 2G, 3 3G, 4 4G
     */
    public static int getCurrentNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_UNKNOWN;
            default:
                return NETWORK_3G;
        }
    }

    // ---------------------------------------------------------------- 文本

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * [min, max] 之间的随机整数
     */
    public static int getRandomNumber(int min, int max) {
        return max <= min ? min : min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * 字数转为以万为单位: 不足一万原样返回, 否则保留一位小数加"万" (如 123456 -> 12.3万)
     */
    public static String wordsToWanUnit(String words) {
        long count = NumberUtils.parseLong(words, -1);
        if (count < 0) {
            return words == null ? "" : words;
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    /**
     * 时间 (yyyy-MM-dd HH:mm:ss) 转为距今的描述, 无法解析时原样返回
     */
    public static String updateTimeMsg(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return updateTimeMsg(date.getTime());
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * 时间戳 (毫秒) 转为距今的描述: 刚刚 / N分钟前 / N小时前 / N天前, 超过30天为日期
     */
    public static String updateTimeMsg(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }
}
