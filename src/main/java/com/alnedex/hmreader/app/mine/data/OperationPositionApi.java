/*
 * Wraps the operation-position requests: fetching the position list, checking an activity's status
 * and joining an activity, plus reading a cached list back from preferences. Each network method
 * builds a GET with RequestBuilder, queues it on the shared RequestManager and returns at once.
 * Results arrive only through the ActionCallback passed in.
 */
package com.alnedex.hmreader.app.mine.data;

import com.google.gson.Gson;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.OperationPosition;
import com.alnedex.hmreader.app.bean.OppActStatus;
import com.alnedex.hmreader.app.bean.ParticipateOppActivity;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.List;

public class OperationPositionApi {

    public void fetchOperationPositions(long lastTime, String province, String city, String deviceId, ActionCallback<List<OperationPosition>> callback) {
        // Sends the caller's lastTime, device id and location, plus the app config's charge switch
        // under "cs". It names "opPosList" as the data node for the callback's list.
        RequestBuilder requestBuilder = RequestBuilder.create().get()
                .addParam("lastTime", lastTime)
                .addParam("cs", AppConfigHelper.getConfig().getChargeSwitch())
                .addParam("deviceId", deviceId)
                .addParam("province", province)
                .addParam("city", city)
                .setDataNodeName("opPosList")
                .setUrl(UrlConfig.getOpPosListUrl())
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    /**
     * Returns null when nothing is stored under the key or the stored text is blank. Otherwise
     * Gson parses the JSON with the TypeToken subclass so the list's element type survives
     * erasure.
     */
    public List<OperationPosition> getCachedOperationPositions() {
        String json = PreferenceUtils.getInstance().getString("operation_position_data", "");
        List<OperationPosition> operationPositions = null;
        if (!StringUtils.isBlank(json)) {
            operationPositions = new Gson().fromJson(json, (new OperationPositionTypeToken(this)).getType());
        }
        return operationPositions;
    }

    /**
     * Unlike the other two requests, this one sets no data node name, so the callback is typed to
     * the status object directly.
     */
    public void fetchActivityStatus(String deviceId, long activityId, ActionCallback<OppActStatus> callback) {
        RequestBuilder requestBuilder = RequestBuilder.create().get()
                .addParam("deviceId", deviceId)
                .addParam("activityId", activityId)
                .setUrl(UrlConfig.getOpPosActivityCheckUrl())
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    public void participateActivity(String deviceId, long activityId, ActionCallback<ParticipateOppActivity> callback) {
        RequestBuilder requestBuilder = RequestBuilder.create().get()
                .addParam("deviceId", deviceId)
                .addParam("activityId", activityId)
                .setDataNodeName("participate")
                .setUrl(UrlConfig.getOpPosParticipateUrl())
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }
}
