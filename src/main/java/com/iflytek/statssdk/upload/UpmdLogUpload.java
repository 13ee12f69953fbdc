/*
 * Uploads monitor logs through RequestHelper.uploadMonitorLog; unlike the shared builder, its
 * content is the first string under the monitorlog key, taken as is.
 */
package com.iflytek.statssdk.upload;

import android.text.TextUtils;

import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.util.StringUtils2;
import com.iflytek.statssdk.request.RequestHelper;

import java.util.List;
import java.util.Map;

public class UpmdLogUpload extends BaseLogUpload {

    /**
     * 构造一个ILogUploadInterface实现类
     */
    public UpmdLogUpload() {
    }

    @Override
    public boolean uploadLog(Map<String, List<String>> logs, OnRequestEndListener listener, boolean isErrorLog) {
        if (Logger2.isEnabled())
            Logger2.debug("UpmdInterfaceImpl", "uploadLog()");

        boolean result = false;
        String logData = buildLogContent(logs);
        if (!StringUtils2.isEmpty(logData)) {
            if (Logger2.isEnabled())
                Logger2.debug("UpmdInterfaceImpl", "uploadLog(), log is " + logData);
            RequestHelper httpHelper = new RequestHelper(listener);
            // isErrorLog is not used here.
            result = httpHelper.uploadMonitorLog(logData);
        }
        return result;
    }

    /**
     * Takes the single string that LogUploader builds for monitorlog; other keys and any further
     * strings in that list are ignored. With no monitorlog key the result is null, so uploadLog
     * returns false without making a request.
     */
    @Override
    protected String buildLogContent(Map<String, List<String>> logs) {
        if (Logger2.isEnabled())
            Logger2.debug("UpmdInterfaceImpl", "getLogContent()");

        String logContent = null;
        for (Map.Entry<String, List<String>> logEntry : logs.entrySet()) {

            if (TextUtils.equals(logEntry.getKey(), "monitorlog")) {
                logContent = logEntry.getValue().get(0);
                break;
            }
        }

        return logContent;
    }
}
