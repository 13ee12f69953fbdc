/*
 * Keeps device, app and user details in static fields, filled once by init and by the setters, and
 * turns them into scrambled ad requests. getadinfo wraps a CommonRequest inside a ClientRequestV3,
 * serializes it, gzips it and XORs it with a timestamp-based key. It then posts the result through
 * the caller's HttpRequester to baseUrl, with command, version and that timestamp in the query
 * string. The response runs the same steps in reverse (XOR with the same timestamp, gunzip, parse
 * into ClientResponseInfoV3) and is reported to the AdRequestListener. init must run before
 * getadinfo, because the URL base and the identifier check depend on it. All of this state is
 * static and shared by every caller in the process.
 */
package com.iflytek.drip.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.drip.ad.nano.AdRequestProto;
import com.iflytek.drip.ad.nano.AdResponseProto;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class IflyAdSDK {

    /**
     * Ends with '?' once init has run, so buildUrl can append query parameters directly. It stays
     * null until then.
     */
    private static String baseUrl;
    /**
     * Set on the first init call. Every later init call returns at once, so its arguments are
     * ignored.
     */
    private static boolean isInited = false;
    private static String appId;
    private static String appKey;
    private static String pkgName;
    private static String imsi;
    private static String imei;
    private static String mac;
    private static String cpu;
    private static String osVersion;
    private static String androidId;
    /**
     * Built by buildUA as manufacturer|model|product|ANDROID<release>|<short>*<long>. It goes into
     * CommonRequest.ua, while WEB_VIEW_UA goes into ClientRequestV3.useragent.
     */
    private static String ua;
    private static String version;
    /**
     * Network label from getAllApnType. It is captured once during init and not refreshed for each
     * request.
     */
    private static String ap;
    private static String uid;
    private static String df;
    private static String density;
    private static String caller;
    private static String userId;
    private static String sid;
    private static String cellId;
    private static String state;
    private static String bundleInfo;
    private static String Ip;
    // WEB_VIEW_UA 只是获取 webView 的 useragent 信息
    private static String WEB_VIEW_UA;

    /**
     * 获取测试环境服务的地址
     */
    public static String getTestBaseUrl() {
        // A fixed URL constant. init uses it only if a caller passes it in as baseUrl.
        return "http://adtest.example/adservice/getAdsForClient";
    }

    /**
     * 设置用户信息
     * @param userId 用户身份标识
     * @param caller 渠道信息
     */
    public static void setUserInfo(String userId, String caller) {
        // The setters may be called before or after init. Their values are read each time a
        // request is built, and a null leaves the matching CommonRequest field unset.
        IflyAdSDK.userId = userId;
        IflyAdSDK.caller = caller;
    }

    /**
     * 设置状态位
     */
    public static void setState(String state) {
        IflyAdSDK.state = state;
    }

    /**
     * 设置cellId
     */
    public static void setCellId(String cellId) {
        IflyAdSDK.cellId = cellId;
    }

    /**
     * 设置Ip
     */
    public static void setIp(String ip) {
        IflyAdSDK.Ip = ip;
    }

    public static void setBundleInfo(String bundleInfo) {
        IflyAdSDK.bundleInfo = bundleInfo;
    }

    /**
     * 初始化方法，只需要调用一次
     *
     * @param context  上下文
     * @param baseUrl  url地址，需要事先配置好
     * @param appId    应用标识
     * @param appKey   应用密钥
     * @param sid      请求标识
     * @param uid      用户标识
     * @param df       df信息
     */
    public static void init(Context context, String baseUrl, String appId, String appKey, String sid, String uid, String df) {

        // The guard makes the collection below run at most once per process.
        if (isInited) {
            return;
        }
        isInited = true;

        IflyAdSDK.baseUrl = baseUrl;
        // baseUrl must be non-null. A missing '?' is appended, so '.../getAdsForClient' becomes
        // '.../getAdsForClient?' and buildUrl can add 'c=...' directly.
        if (!baseUrl.endsWith("?")) {
            IflyAdSDK.baseUrl = IflyAdSDK.baseUrl + "?";
        }
        IflyAdSDK.appId = appId;
        IflyAdSDK.appKey = appKey;
        IflyAdSDK.uid = uid;
        IflyAdSDK.sid = sid;
        IflyAdSDK.df = df;

        pkgName = context.getPackageName();

        // Telephony reads can throw, for example SecurityException without the phone-state
        // permission. The exception is swallowed and imsi and imei stay null, so getadinfo then
        // needs androidId to be present.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
            imei = telephonyManager.getDeviceId();
        } catch (Exception ignored) {

        }

        // The mac, androidId and cpu collectors catch their own exceptions and yield null or empty
        // on failure, so one failing source does not stop init.
        mac = getDeviceInfo(context);
        androidId = getAndroidId(context);
        cpu = queryCpuInfo();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = String.valueOf(dm.density);

        // ua combines build fields with the screen size, for example
        // 'Maker|Model|prod|ANDROID9|1080*2340'.
        String t = buildUATemp();
        ua = buildUA(dm, t);
        ap = getAllApnType(context);
        version = getAppVersionName(context);
        osVersion = Build.VERSION.RELEASE;
        // Called for its side effect of caching WEB_VIEW_UA. The returned value is not used here.
        getWebViewUa(context);
    }

    /**
     * Returns the Wi-Fi MAC through WifiManager, or null when the service, its connection info or
     * the lookup fails.
     */
    public static String getDeviceInfo(Context context) {
        try {
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            android.net.wifi.WifiInfo info = wifi.getConnectionInfo();
            return info.getMacAddress();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Scans /proc/cpuinfo for the first line containing 'Serial' and returns the trimmed text
     * after its first ':'. For example, 'Serial : 00ab' gives '00ab'. Returns null if no line
     * matches or the file can't be read. The local sid leaves the static field untouched.
     */
    public static String queryCpuInfo() {
        BufferedReader cpuinfoReader = null;
        FileReader fileReader = null;
        String sid = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            cpuinfoReader = new BufferedReader(fileReader);
            String strLine = null;
            while (true) {
                strLine = cpuinfoReader.readLine();
                if (strLine == null) {
                    break;
                }
                if (strLine.indexOf("Serial") >= 0) {
                    // With no ':' in the line, indexOf gives -1 and substring starts at 0, so the
                    // whole trimmed line is returned.
                    sid = strLine.substring(strLine.indexOf(":") + 1, strLine.length()).trim();
                    break;
                }
            }
        } catch (Exception e1) {
        } finally {
            Utils.closeObj(fileReader);
            Utils.closeObj(cpuinfoReader);
        }
        return sid;
    }

    /**
     * 获取广告投放信息
     *
     * @param requester         http请求器
     * @param listener          请求广告成功/失败时的监听器
     * @param adSlot            位置标识，由广告平台提供
     * @param getadcnt          需要获取广告的个数
     * @param adWidth           adSlot的宽度
     * @param adHeight          adSlot的高度
     * @param newUserFlag       是否新用户标志
     * @param operator          运营商
     * @param traceId           跟踪ID
     * @param commExtras        拼接在common后面的扩展字段
     * @param extras            拼接在clientrequest后面的扩展字段
     */
    public static void getadinfo(final HttpRequester requester,
                                 final AdRequestListener listener,
                                 final String adSlot,
                                 final int getadcnt,
                                 final int adWidth,
                                 final int adHeight,
                                 final int newUserFlag,
                                 final String operator,
                                 final String traceId,
                                 final Map<String, String> commExtras,
                                 final Map<String, String> extras) {
        // One timestamp serves three roles: CommonRequest.time, the t query parameter, and the XOR
        // key for both the request body and the response. It must therefore be captured once and
        // reused across all of them.
        final String time = generateTimeSample();
        if (time == null) {
            if (listener != null) {
                listener.onRequestAdFailed(new Exception("生成时间戳失败"));
            }
            return;
        }
        // At least one of imei or androidId must have been found by init. Before init both are
        // null, so this also stops every call made without init.
        if (TextUtils.isEmpty(imei) && TextUtils.isEmpty(androidId)) {
            if (listener != null) {
                listener.onRequestAdFailed(new Exception("初始化的时候,没有获取到imei和androidId"));
            }
            return;
        }

        byte[] payload;
        try {
            payload = buildRequestPackage(traceId, adSlot, getadcnt, time, adWidth, adHeight, newUserFlag, operator, commExtras, extras);
        } catch (Exception e) {
            if (listener != null) {
                listener.onRequestAdFailed(e);
            }
            return;
        }
        // Command '6001' and version '3.0' are fixed, giving baseUrl + 'c=6001&v=3.0&t=' + time.
        String url = buildUrl("6001", "3.0", time);
        // requester must be non-null. The listener is invoked on whatever thread the requester
        // uses for its callbacks.
        requester.post(url, payload, new HttpResponseListener() {
            @Override
            public void onHttpResponse(byte[] response) {
                // A null or zero-length body is reported as a failure, and no decoding is
                // attempted.
                if (response == null || response.length == 0) {
                    Exception e = new Exception("服务端返回数据为空");
                    if (listener != null) {
                        listener.onRequestAdFailed(e);
                    }
                } else {
                    AdResponseProto.ClientResponseInfoV3 result = null;
                    Exception exception = null;
                    try {
                        // XOR with the same time-based key is its own inverse, matching how the
                        // request body was scrambled. The key uses response.length, which XOR
                        // leaves unchanged, and the array is modified in place.
                        response = XOrEncrypt.xOrEncrypt(response, time);
                        if (response == null) {
                            throw new Exception("xOrEncrypt返回null");
                        }
                    } catch (Exception e) {
                        exception = new Exception("返回包解密失败", e);
                    }
                    // Each stage runs only if every earlier stage succeeded. The first failure is
                    // wrapped with a message naming its stage and reported once.
                    if (exception == null) {
                        try {
                            response = GZip.unGZip(response);
                            if (response == null) {
                                throw new Exception("ungzip返回null");
                            }
                        } catch (Exception e) {
                            exception = new Exception("解压返回包失败", e);
                        }
                    }

                    if (exception == null) {
                        try {
                            result = AdResponseProto.ClientResponseInfoV3.parseFrom(response);
                        } catch (Exception e) {
                            exception = new Exception("反序列化返回包失败", e);
                        }
                    }

                    if (exception == null) {
                        // An exception thrown by onRequestAdSuccess is caught and passed to
                        // onRequestAdFailed, so a listener can receive both callbacks for one
                        // request.
                        try {
                            if (listener != null) {
                                listener.onRequestAdSuccess(result);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onRequestAdFailed(e);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onRequestAdFailed(exception);
                        }
                    }
                }
            }

            @Override
            public void onHttpError(Exception e) {
                if (listener != null) {
                    listener.onRequestAdFailed(e);
                }
            }
        });
    }

    /**
     * Formats the current local time to millisecond precision as 17 digits in yyyyMMddHHmmssSSS
     * order. It returns null only if formatting throws.
     */
    private static String generateTimeSample() {
        String dataTime = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
            Date date = Calendar.getInstance().getTime();
            dataTime = dateFormat.format(date);
        } catch (Exception ignored) {

        }
        return dataTime;
    }

    private static String buildUrl(String command, String version, String time) {
        String url = null;
        // Returns null when init has not set baseUrl.
        if (baseUrl != null) {
            StringBuilder builder = new StringBuilder(baseUrl);
            builder.
                    append("c=").
                    append(command).
                    append("&").
                    append("v=").
                    append(version).
                    append("&").
                    append("t=").
                    append(time);
            url = builder.toString();
        }
        return url;
    }

    /**
     * Copies each non-null static field, plus traceId and time, into a CommonRequest. Null fields
     * keep the generated class's default. commExtras become Entry pairs whose values are bytes in
     * the platform default charset; a null value leaves entry.value unset.
     */
    private static AdRequestProto.CommonRequest buildCommReq(final String traceId,
                                                             final String time,
                                                             final Map<String, String> commExtras) {
        AdRequestProto.CommonRequest cr = new AdRequestProto.CommonRequest();
        if (appId != null) {
            cr.appId = appId;
        }
        if (appKey != null) {
            cr.appKey = appKey;
        }
        if (pkgName != null) {
            cr.pkgName = pkgName;
        }
        if (traceId != null) {
            cr.traceId = traceId;
        }
        if (uid != null) {
            cr.uid = uid;
        }
        if (imsi != null) {
            cr.imsi = imsi;
        }
        if (imei != null) {
            cr.imei = imei;
        }
        if (mac != null) {
            cr.mac = mac;
        }
        if (cpu != null) {
            cr.cpu = cpu;
        }
        if (androidId != null) {
            cr.androidId = androidId;
        }
        cr.osid = "Android";
        if (ua != null) {
            cr.ua = ua;
        }
        if (ap != null) {
            cr.ap = ap;
        }
        if (version != null) {
            cr.version = version;
        }
        if (df != null) {
            cr.df = df;
        }
        if (caller != null) {
            cr.caller = caller;
        }
        if (userId != null) {
            cr.userId = userId;
        }
        if (sid != null) {
            cr.sid = sid;
        }
        if (time != null) {
            cr.time = time;
        }
        if (cellId != null) {
            cr.cellid = cellId;
        }
        if (state != null) {
            cr.state = state;
        }
        if (bundleInfo != null) {
            cr.bundleInfo = bundleInfo;
        }
        if (Ip != null) {
            cr.ip = Ip;
        }
        if (commExtras != null) {
            Set<String> keySet = commExtras.keySet();
            // The array is sized from the key set, so each key yields exactly one Entry. Entries
            // follow the map's iteration order; a LinkedHashMap, for example, keeps insertion
            // order.
            AdRequestProto.Entry[] entries = new AdRequestProto.Entry[keySet.size()];
            int i = 0;
            for (String key : keySet) {
                String value = commExtras.get(key);
                AdRequestProto.Entry entry = new AdRequestProto.Entry();
                entry.key = key;
                if (value != null) {
                    entry.value = value.getBytes();
                }
                entries[i] = entry;
                i++;
            }
            cr.extras = entries;
        }
        return cr;
    }

    /**
     * Builds the ClientRequestV3 around the common part, then serializes, gzips and XOR-scrambles
     * it. Width, height or count values of zero or less are omitted. newUserFlag is always sent as
     * a decimal string, so 0 becomes '0'.
     */
    private static byte[] buildRequestPackage(final String traceId,
                                              final String adSlot,
                                              final int getadcnt,
                                              final String time,
                                              final int adWidth,
                                              final int adHeight,
                                              final int newUserFlag,
                                              final String operator,
                                              final Map<String, String> commExtras,
                                              final Map<String, String> extras) throws Exception {
        AdRequestProto.CommonRequest cr = buildCommReq(traceId, time, commExtras);
        AdRequestProto.ClientRequestV3 crv3 = new AdRequestProto.ClientRequestV3();
        if (osVersion != null) {
            crv3.osVersion = osVersion;
        }
        if (adSlot != null) {
            crv3.adslot = adSlot;
        }
        // Dimensions travel as strings: 320 becomes '320', while 0 or a negative value leaves the
        // field unset.
        if (adWidth > 0) {
            crv3.adwidth = String.valueOf(adWidth);
        }
        if (adHeight > 0) {
            crv3.adheight = String.valueOf(adHeight);
        }
        crv3.newuserflag = String.valueOf(newUserFlag);
        if (WEB_VIEW_UA != null) {
            crv3.useragent = WEB_VIEW_UA;
        }
        if (density != null) {
            crv3.density = density;
        }
        if (operator != null) {
            crv3.operator = operator;
        }
        if (getadcnt > 0) {
            crv3.getadcnt = getadcnt;
        }

        if (extras != null) {
            Set<String> keySet = extras.keySet();
            AdRequestProto.Entry[] entries = new AdRequestProto.Entry[keySet.size()];
            int i = 0;
            for (String key : keySet) {
                String value = extras.get(key);
                AdRequestProto.Entry entry = new AdRequestProto.Entry();
                entry.key = key;
                if (value != null) {
                    entry.value = value.getBytes();
                }
                entries[i] = entry;
                i++;
            }
            crv3.extra = entries;
        }
        if (cr != null) {
            crv3.base = cr;
        }


        // The order is serialize, gzip, then XOR. getadinfo undoes it in reverse: XOR, then
        // gunzip, then parse.
        byte[] payload = MessageNano.toByteArray(crv3);
        byte[] result = payload;
        if (payload == null) {
            result = null;
        } else {
            try {
                // A compression IOException is rewrapped so that getadinfo reports it with a
                // message naming this stage.
                payload = GZip.gZip(payload);
            } catch (Exception e) {
                throw new Exception("压缩请求包失败", e);
            }
            // Only the first key-length bytes change. For example, a 17-character time and a
            // 350-byte body give a 20-byte key, so bytes 0 to 19 are XORed and the rest stay as
            // gzip output. A body shorter than the key comes back as an empty array.
            payload = XOrEncrypt.xOrEncrypt(payload, time);
            result = payload;
        }
        return result;
    }

    /**
     * Returns ANDROID_ID from secure settings. It returns '' if the lookup throws, and otherwise
     * whatever the settings provider returns, which may be null.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    // UA获取
    private static String buildUA(DisplayMetrics dm, String t) {
        String ua = "";
        if (dm != null) {
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            if (width < height) {
                ua = width + "*" + height;
            } else {
                ua = height + "*" + width;
            }
        }
        return t + "|" + ua;
    }

    /**
     * For example, 'Maker|Model|prod|ANDROID9', with each build field followed by '|' and the
     * release appended to 'ANDROID'.
     */
    private static String buildUATemp() {
        StringBuilder temp = new StringBuilder();
        temp.append(Build.MANUFACTURER + "|");
        temp.append(Build.MODEL + "|");
        temp.append(Build.PRODUCT + "|");
        temp.append("ANDROID" + Build.VERSION.RELEASE);
        return temp.toString();
    }

    // apn 获取
    public static String getAllApnType(Context context) {
        String res = "";
        boolean isWifi = isWifiConnect(context);
        if (isWifi) {
            res = "wifi";
        } else {
            res = getApnType(context, true);
        }

        return res;
    }

    /**
     * True only when the active network is Wi-Fi and both available and connected. A null context
     * or any exception gives false.
     */
    private static boolean isWifiConnect(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();

            if (networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * On API 21 and above, networks are listed through getAllNetworks, and a NoSuchMethodError
     * falls back to the older getAllNetworkInfo. Returns null when there are no networks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class NetWordUtilsMore21 {

        public static NetworkInfo[] getAllNetworkInfo(ConnectivityManager connectivity) {
            NetworkInfo[] retInfos;
            try {
                Network[] networks = connectivity.getAllNetworks();
                if (networks == null || networks.length == 0) {
                    return null;
                }
                retInfos = new NetworkInfo[networks.length];
                for (int i = 0; i < retInfos.length; i++) {
                    retInfos[i] = connectivity.getNetworkInfo(networks[i]);
                }
            } catch (NoSuchMethodError e) {
                retInfos = IflyAdSDK.NetWordUtilsLess21.getAllNetworkInfo(connectivity);
            }
            return retInfos;
        }
    }

    public static class NetWordUtilsLess21 {

        public static NetworkInfo[] getAllNetworkInfo(ConnectivityManager connectivity) {
            return connectivity.getAllNetworkInfo();
        }
    }

    /**
     * aps selects the label set. With true, undetermined cases give 'unknown' and 3g APNs give
     * 'g3net' or 'g3wap'. With false, they give 'wifi' and 'uninet' or 'uniwap'. A connected Wi-Fi
     * among all networks wins first, and any exception yields 'wifi'.
     */
    public static String getApnType(Context context, boolean aps) {
        String type = "wifi";
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] infos = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                infos = NetWordUtilsMore21.getAllNetworkInfo(connMgr);
            } else {
                infos = NetWordUtilsLess21.getAllNetworkInfo(connMgr);
            }
            if (infos != null && infos.length > 0) {
                int size = infos.length;
                for (int i = 0; i < size; i++) {
                    NetworkInfo tmpInfo = infos[i];
                    if (tmpInfo != null && tmpInfo.isConnected() && tmpInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return "wifi";
                    }
                }
            }
            NetworkInfo info = getActiveNetworkInfo(connMgr);
            if (info == null) {
                type = aps ? "unknown" : "wifi";
            } else if (!info.isAvailable()) {
                type = aps ? "unknown" : "wifi";
            } else {
                String netType = info.getExtraInfo();
                if (netType == null) {
                    type = aps ? "unknown" : "wifi";
                } else {
                    // The APN extra info is lowercased and matched by substring in this fixed
                    // order, so the first match wins. For example, 'CMNET' gives 'cmnet'.
                    netType = netType.toLowerCase(Locale.CHINA);
                    if (netType.contains("ctnet")) {
                        type = "ctnet";
                    } else if (netType.contains("ctwap")) {
                        type = "ctwap";
                    } else if (netType.contains("cmnet")) {
                        type = "cmnet";
                    } else if (netType.contains("cmwap")) {
                        type = "cmwap";
                    } else if (netType.contains("3gnet")) {
                        type = aps ? "g3net" : "uninet";
                    } else if (netType.contains("3gwap")) {
                        type = aps ? "g3wap" : "uniwap";
                    } else if (netType.contains("uninet")) {
                        type = "uninet";
                    } else if (netType.contains("uniwap")) {
                        type = "uniwap";
                    } else {
                        type = aps ? "unknown" : "wifi";
                    }
                }
            }
        } catch (Exception ex) {
            type = "wifi";
        }
        return type;
    }

    /**
     * Returns the app's versionName, or '' when it is null, empty, or the lookup throws.
     */
    private static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Caches the WebView user agent in WEB_VIEW_UA on first success and returns it. On any
     * Throwable it returns '' and leaves the cache empty, so a later call tries again.
     */
    public static String getWebViewUa(Context context) {
        String ua = "";
        if (TextUtils.isEmpty(WEB_VIEW_UA)) {
            try {
                WEB_VIEW_UA = new WebView(context).getSettings().getUserAgentString();
            } catch (Throwable ignored) {
                return ua;
            }
        }

        return WEB_VIEW_UA;
    }

    /**
     * Any exception reads as no active network, which getApnType maps to its fallback label.
     */
    private static NetworkInfo getActiveNetworkInfo(ConnectivityManager networkmanager) {
        try {
            NetworkInfo networkinfo = networkmanager.getActiveNetworkInfo();
            return networkinfo;
        } catch (Exception e) {
            return null;
        }
    }
}
