/*
 * Checks for an app update by queueing a GET on the update URL. It also builds a version key from
 * the version name, package name and channel, and turns an update response string into an
 * UpdateMsg.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

import org.json.JSONObject;

public class UpdateApi {

    public UpdateApi() {
    }

    public void checkUpdate(ActionCallback<UpdateMsg> callback) {
        RequestBuilder requestBuilder = RequestBuilder.create().get()
                .setUrl(UrlConfig.getAppUpdateUrl())
                .setQueryString(true)
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    public static String getVersionKey() {
        int changeChanel = IflyHelper.changeChanel(IflyHelper.getChannel(HMApp.getInstance()));
        // The parts are joined with no separator, so version "1.2", package "a.b" and channel 3
        // give "1.2a.b3".
        return IflyHelper.getVersionName() + IflyHelper.getPackageName() + changeChanel;
    }

    /**
     * Returns null for an empty string, and for text that is not JSON or lacks a "data" object,
     * since getJSONObject throws and the catch swallows it. Fields missing inside data fall back
     * to the opt defaults of false, empty string or zero.
     */
    public static UpdateMsg parseUpdateMsg(String result) {
        UpdateMsg msg = null;
        try {
            if (!StringUtils.isEmpty(result)) {
                UpdateMsg temp = new UpdateMsg();
                JSONObject json = new JSONObject(result);
                JSONObject jsonObject = json.getJSONObject("data");
                temp.setForce(jsonObject.optBoolean("isForce"));
                temp.setUpdateContent(jsonObject.optString("updateContent"));
                temp.setUpdateTime(jsonObject.optString("updateTime"));
                temp.setUpdateType(jsonObject.optInt("updateType"));
                temp.setUpdateUrl(jsonObject.optString("updateUrl"));
                temp.setUpdateVersion(jsonObject.optString("updateVersion"));
                temp.setUpdateVersionCode(jsonObject.optLong("updateVersionCode"));
                // msg is set only after every field is filled, so a partly built object is never
                // returned.
                msg = temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
}
