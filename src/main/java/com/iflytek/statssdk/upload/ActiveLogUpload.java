/*
 * Sends logs to the active-log endpoint through RequestHelper, passing the last config time from
 * LogSettings with each request. uploadLog serializes the map with the inherited buildLogContent
 * and ignores isErrorLog, while sendLogString forwards a string that is already built.
 */
package com.iflytek.statssdk.upload;

import com.iflytek.statssdk.control.LogSettings;
import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.util.StringUtils2;
import com.iflytek.statssdk.request.RequestHelper;

import java.util.List;
import java.util.Map;

public class ActiveLogUpload extends BaseLogUpload {

    /**
     * 构造一个ActiveLogUploadImpl
     */
    public ActiveLogUpload() {
    }

    @Override
    public boolean uploadLog(Map<String, List<String>> logs, OnRequestEndListener listener, boolean isErrorLog) {
        if (Logger2.isEnabled())
            Logger2.debug("ActiveLogUploadImpl", "uploadActiveLog()");

        String logContent = buildLogContent(logs);
        // Null or empty content means there is nothing usable to send, so false is returned and no
        // request is made.
        if (StringUtils2.isEmpty(logContent)) {
            return false;
        }

        // 上传数据
        RequestHelper httpHelper = new RequestHelper(listener);
        return httpHelper.uploadActiveLog(logContent, LogSettings.getLastConfigTime());
    }

    public boolean sendLogString(String log, OnRequestEndListener listener) {
        RequestHelper httpHelper = new RequestHelper(listener);
        boolean success = httpHelper.uploadActiveLog(log, LogSettings.getLastConfigTime());
        return success;
    }
}
