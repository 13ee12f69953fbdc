/*
 * Keeps the app configuration that the sysconfig request returns (ConfigInfo): the service, page,
 * oss and fastdfs base addresses, the share links and the charge switch. The reply is stored in
 * preferences as JSON, so the next start has it at once; until the first reply exists, a default
 * pointing every base address at the bootstrap server (R.string.url_server_*) is used. It also
 * holds the last update message, the article anchors and the full-screen switch of the readers.
 */
package com.alnedex.hmreader.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class AppConfigHelper {

    private static final String KEY_CONFIG = "key.app.config.info";

    /** 最近一次检查更新得到的结果 */
    public static UpdateMsg updateMsg;

    /** 文章播放页在没有选中主播时显示的主播 */
    public static List<Anchor> anchors = new ArrayList<>();

    private static ConfigInfo configInfo;

    /**
     * Reads the stored configuration once, so getConfig() does not touch preferences on the
     * thread that first needs an address.
     */
    public static synchronized void initConfig(Context context) {
        if (configInfo == null) {
            configInfo = loadConfig(context);
        }
    }

    public static synchronized ConfigInfo getConfig() {
        if (configInfo == null) {
            configInfo = loadConfig(IflyApplication.getApp());
        }
        return configInfo;
    }

    /**
     * Stores a sysconfig reply; from now on every address comes from it.
     */
    public static synchronized void saveConfig(ConfigInfo info) {
        if (info == null) {
            return;
        }
        configInfo = info;
        PreferenceUtils.getInstance().putString(KEY_CONFIG, GsonUtils.toJson(info));
    }

    private static ConfigInfo loadConfig(Context context) {
        String json = PreferenceUtils.getInstance().getString(KEY_CONFIG, null);
        if (!StringUtils.isBlank(json)) {
            ConfigInfo stored = (ConfigInfo) GsonUtils.fromJson(json, ConfigInfo.class);
            if (stored != null && !StringUtils.isBlank(stored.getServiceUrl())) {
                return stored;
            }
        }
        return createDefault(context);
    }

    private static ConfigInfo createDefault(Context context) {
        ConfigInfo info = new ConfigInfo();
        if (context != null) {
            String server = context.getString(IflyHelper.isDebug() ? R.string.url_server_debug : R.string.url_server_release);
            info.setServiceUrl(server);
            info.setPageUrl(server);
            info.setOss(server);
            info.setFastdfsUrl(server);
        }
        return info;
    }

    public static boolean isChargeSupported() {
        return getConfig().isSupportCharge();
    }

    /** H5 页面地址: 相对路径拼在 pageUrl 之后 */
    public static String resolvePageUrl(String url) {
        return resolve(getConfig().getPageUrl(), url);
    }

    /** 资源文件地址: 相对路径拼在 ossUrl 之后 */
    public static String resolveOssUrl(String url) {
        return resolve(getConfig().getOss(), url);
    }

    /** 第三方站点目录文件地址: 相对路径拼在 fastdfsUrl 之后 */
    public static String resolveFastdfsUrl(String url) {
        return resolve(getConfig().getFastdfsUrl(), url);
    }

    /**
     * Joins a base and a path with exactly one slash between them; absolute URLs and blank values
     * are returned unchanged.
     */
    static String resolve(String base, String url) {
        if (StringUtils.isBlank(url) || url.startsWith("http://") || url.startsWith("https://")
                || StringUtils.isBlank(base)) {
            return url;
        }
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }

    /**
     * The common parameters that H5 pages read from their query string (user, channel, version,
     * platform), without a leading '?' or '&'.
     */
    public static String buildQueryParams() {
        String userId = UserManager.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "000000000000";
        }
        return "userId=" + userId
                + "&userType=" + UserManager.getInstance().getLoginFlagCode()
                + "&channelId=" + IflyHelper.getChannelId(IflyApplication.getApp())
                + "&version=" + IflyHelper.getVersionName()
                + "&osType=2&v=6";
    }

    /**
     * Hides or shows the status bar of a reading screen.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
