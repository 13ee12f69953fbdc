/*
 * Handles the flow configuration. It fetches the configuration from the server through
 * FlowMsgParser, reads a cached JSON copy from preferences, parses that JSON into a FlowMsg, and
 * derives a download URL and an APK file name from it. The static helpers chain together:
 * getFlowConfigJson yields the string that parseFlowMsg reads, and the resulting FlowMsg feeds
 * getFlowUrlKey and getFlowApkName.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.FlowMsg;
import com.alnedex.hmreader.app.mine.presenter.FlowConfigPresenter;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.FlowMsgParser;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.io.File;

import org.json.JSONObject;

public class FlowConfigHelper {
    /**
     * Computed once when the class loads. If the external cache directory is null, the path begins
     * with the text "null".
     */
    public static File flowCacheFile = new File(HMApp.getInstance().getExternalCacheDir() + "/" + FlowConfigPresenter.HTTP_SCHEME + "/" + FlowConfigPresenter.CONFIG_FILE);

    public void fetchFlowConfig(final ActionCallback<FlowMsg> actionCallback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getFlowConfigUrl()).setParser(FlowMsgParser.class).setCallback(actionCallback));
    }

    /**
     * The key combines version name, package name and converted channel number. For example,
     * version "2.1", package "a.b" and channel 5 give "2.1a.b5flow_configs", so a different
     * version or channel never reads another one's cached config.
     */
    public static String getFlowConfigKey() {
        int changeChanel = IflyHelper.changeChanel(IflyHelper.getChannel(HMApp.getInstance()));
        return IflyHelper.getVersionName() + IflyHelper.getPackageName() + changeChanel + "flow_configs";
    }

    /**
     * Returns the stored JSON's "data" object as a string. If the stored value is not valid JSON
     * or has no data object, the raw stored string is returned instead, and a missing value
     * becomes "".
     */
    public static String getFlowConfigJson() {
        String string = PreferenceUtils.getInstance().getString(getFlowConfigKey());
        if (!StringUtils.isBlank(string)) {
            try {
                JSONObject optJSONObject = new JSONObject(string).optJSONObject("data");
                if (optJSONObject != null) {
                    string = optJSONObject.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return string == null ? "" : string;
    }

    /**
     * Returns null for an empty string or invalid JSON. Missing keys do not fail: optInt and
     * optLong fall back to 0, and optString falls back to "".
     */
    public static FlowMsg parseFlowMsg(String str) {
        FlowMsg flowMsg = null;
        try {
            if (!StringUtils.isEmpty(str)) {
                FlowMsg flowMsg2 = new FlowMsg();
                JSONObject jSONObject = new JSONObject(str);
                flowMsg2.setDownloadIsOpen(jSONObject.optInt("downloadIsOpen"));
                flowMsg2.setAlertIsOpen(jSONObject.optInt("alertIsOpen"));
                flowMsg2.setDownloadWordIsOpen(jSONObject.optInt("downloadWordIsOpen"));
                flowMsg2.setDownloadAudioIsOpen(jSONObject.optInt("downloadAudioIsOpen"));
                flowMsg2.setFlowAppId(jSONObject.optString("flowAppId"));
                flowMsg2.setFlowAppName(jSONObject.optString("flowAppName"));
                flowMsg2.setFlowAppSummary(jSONObject.optString("flowAppSummary"));
                flowMsg2.setFlowAppStoreId(jSONObject.optString("flowAppStoreId"));
                flowMsg2.setFlowAppPackageName(jSONObject.optString("flowAppPackageName"));
                flowMsg2.setFlowVersion(jSONObject.optString("flowVersion"));
                flowMsg2.setFlowVersionCode(jSONObject.optLong("flowVersionCode"));
                flowMsg2.setFlowVersionContent(jSONObject.optString("flowVersionContent"));
                flowMsg2.setFlowDeepLink(jSONObject.optString("flowDeepLink"));
                flowMsg2.setFlowVersionUrl(jSONObject.optString("flowVersionUrl"));
                flowMsg = flowMsg2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flowMsg;
    }

    public static String getFlowUrlKey(FlowMsg flowMsg) {
        // flowMsg must be non-null. Its version URL is passed through
        // AppConfigHelper.resolveOssUrl.
        return AppConfigHelper.resolveOssUrl(flowMsg.getFlowVersionUrl());
    }

    public static String getFlowApkName(FlowMsg flowMsg) {
        // For example, package "a.b" with version code 12 gives "a.b12.apk".
        return flowMsg.getFlowAppPackageName() + flowMsg.getFlowVersionCode() + ".apk";
    }
}
