/*
 * Network and cache helpers for ads: fetching and caching the ad-config JSON, requesting one ad's
 * content, and firing tracking URLs. loadAdContent posts a device description and hands the reply
 * to AdResponseCallback, which reshapes it and returns it to the caller on the UI thread.
 * sendTrackingUrls uses the OkHttp client from RequestManager, adds the User-Agent stored by
 * setUserAgent, and lets NoOpCallback drop the replies. The read, load and save methods for the
 * config all share one fixed cache path in the app's external cache directory.
 */
package com.alnedex.hmreader.app.ad.api;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.google.gson.JsonObject;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.LocalFileManager;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.MapUtils;
import com.alnedex.hmreader.app.bean.AppAdConfigs;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;

/**
 * Description：广告相关接口请求
 */
public class AdConfigApi {

    /**
     * Shared by the whole process and read here only by sendTrackingUrls; it stays null until
     * setUserAgent is called, and until then reports go out without a User-Agent header.
     */
    private static String userAgent;

    /**
     * 网页的User-Agent，广告监测上报时带上
     */
    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    /**
     * Asynchronous GET of the remote ad config; the result goes to the callback, and nothing here
     * writes it to the cache file, which is the job of saveRawAdConfigs.
     */
    public static void fetchAdConfigs(ActionCallback<AppAdConfigs> callback) {
        String url = UrlConfig.getAdvertConfigUrl();
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(url).setCallback(callback));
    }

    public static void loadCachedAdConfigs(ActionCallback<AppAdConfigs> callback) {
        LocalFileManager.newInstance().file(getCacheFilePath()).callback(callback);
    }

    /**
     * Synchronous read of the cached config; returns the empty string when reading throws an
     * IOException.
     */
    public static String getConfig() {
        String result = "";
        String cacheFilePath = getCacheFilePath();
        try {
            result = FileUtils.readDataFromFile(cacheFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void saveRawAdConfigs(String jsonContent) {
        String cacheFilePath = getCacheFilePath();
        try {
            FileUtils.writeDataToFile(cacheFilePath, jsonContent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the http folder on demand before the path is used for reading or writing.
     */
    private static String getCacheFilePath() {
        File baseDir = new File(HMApp.getInstance().getExternalCacheDir(), "http");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return new File(baseDir, "advert_configs.json").getAbsolutePath();
    }

    /**
     * @param adKey     广告key
     * @param adUnitId  广告位id
     * @param appid     应用AppID
     * @param appName   应用名
     * @param pkgName   应用包名
     * @param userAgent User-Agent
     * @param adw       广告物料宽
     * @param adh       广告物料高
     */
    public static void loadAdContent(String adKey,
                                 String tramaterialtype,
                                 String splashAdId,
                                 String adUnitId,
                                 String appid,
                                 String appName,
                                 String pkgName,
                                 String spaceId,
                                 String devId,
                                 String userAgent,
                                 int adw,
                                 int adh,
                                 ActionCallback<String> callback) {
        // The body lists the ad unit, app identity, device and network details, and the wanted
        // creative size; only adUnitId, the app fields, userAgent and adw/adh come from the
        // caller, and the rest are read from the device or fixed.
        JsonObject jsonObject = new JsonObject();
        String is_support_deeplink = "1";//支持deeplink
        jsonObject.addProperty("adunitid", adUnitId);
        jsonObject.addProperty("tramaterialtype", "json");
        jsonObject.addProperty("is_support_deeplink", is_support_deeplink);
        jsonObject.addProperty("devicetype", "0");//设备类型
        jsonObject.addProperty("os", "Android");//设备操作系统
        jsonObject.addProperty("osv", IflyHelper.getOSVersionName());//设备操作系统版本
        jsonObject.addProperty("adid", IflyHelper.getAndroidId(HMApp.getInstance()));//AndroidID
        jsonObject.addProperty("imei", IflyHelper.getIMEI(HMApp.getInstance()));//IMEI
        jsonObject.addProperty("mac", IflyHelper.getMacAddress(HMApp.getInstance()));//MAC 地址
        jsonObject.addProperty("density", CommonUtils.getDensity(HMApp.getInstance()));//设备密度
        jsonObject.addProperty("operator", IflyHelper.getNetworkProvider(HMApp.getInstance()));//网络接入商
        //网络接入类型
        jsonObject.addProperty("net", IflyHelper.getCurrentNetworkType(HMApp.getInstance()));
        jsonObject.addProperty("ip", IflyHelper.getHostIP());//设备IP 地址
        jsonObject.addProperty("ua", userAgent);//User-Agent
        jsonObject.addProperty("ts", System.currentTimeMillis());//请求发起时间，毫秒
        jsonObject.addProperty("adw", adw);//广告物料宽
        jsonObject.addProperty("adh", adh);//广告物料高
        jsonObject.addProperty("dvw", CommonUtils.getScreenWidth(HMApp.getInstance()));//设备屏幕宽度
        jsonObject.addProperty("dvh", CommonUtils.getScreenHeight(HMApp.getInstance()));//设备屏幕高度
        jsonObject.addProperty("orientation", "0");
        jsonObject.addProperty("vendor", IflyHelper.getOSManufacturer());//设备品牌
        jsonObject.addProperty("model", IflyHelper.getDeviceModel());//设备型号
        jsonObject.addProperty("lan", "zh-CN");
        jsonObject.addProperty("isboot", "0");
        jsonObject.addProperty("batch_cnt", "1");
        jsonObject.addProperty("appid", appid);//应用AppID
        jsonObject.addProperty("appname", appName);//应用名
        jsonObject.addProperty("pkgname", pkgName);//应用包名

        OkHttpClient httpClient = RequestManager.getInstance().getOkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), jsonObject.toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://cs.voiceads.cn/ad/request");
        requestBuilder.post(body);
        // onStart runs on the calling thread before the call is queued, while onFinish later comes
        // from a notifier posted to the UI thread.
        if (callback != null) {
            callback.onStart();
        }
        // adKey is not sent to the server; it travels in AdResponseCallback and is copied into the
        // reshaped JSON, so the reply carries the caller's key.
        httpClient.newCall(requestBuilder.build()).enqueue(new AdResponseCallback(callback, adKey));
    }

    /**
     * Fire-and-forget GET: each map entry becomes a request header, a null or empty map sends
     * none, and NoOpCallback discards the response.
     */
    public static void sendReport(String url, Map<String, String> params) {
        OkHttpClient httpClient = RequestManager.getInstance().getOkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        if (!MapUtils.isEmpty(params)) {
            for (String key : params.keySet()) {
                requestBuilder.header(key, params.get(key));
            }
        }
        requestBuilder.url(url);
        httpClient.newCall(requestBuilder.build()).enqueue(new NoOpCallback());
    }

    /**
     * Queues one report per array entry, in array order; a null or empty array sends nothing.
     */
    public static void sendTrackingUrls(JSONArray tackingUrls) {
        //上报
        if (tackingUrls != null && tackingUrls.length() > 0) {
            for (int i = 0; i < tackingUrls.length(); i++) {
                String url = tackingUrls.optString(i);
                // The header map is built for each URL and is null when no User-Agent is stored,
                // which sendReport treats as no headers.
                sendReport(url, userAgent == null ? null : Collections.singletonMap("User-Agent", userAgent));
            }
        }
    }

    public static String escapeUnicode(String input) {
        StringBuffer b = new StringBuffer();
        for (int i = 0, len = input.length(); i < len; i++) {
            char c = input.charAt(i);
            if (c > 31 && c < 127) {
                b.append(c);
                continue;
            }
            b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

}
