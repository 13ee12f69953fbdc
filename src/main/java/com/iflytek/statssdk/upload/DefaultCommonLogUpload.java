/*
 * Serializes the log map with the shared builder and posts it through RequestHelper.uploadLog,
 * passing the error-log flag through unchanged.
 */
package com.iflytek.statssdk.upload;

import com.iflytek.statssdk.log.Logger2;
import com.iflytek.statssdk.util.StringUtils2;
import com.iflytek.statssdk.request.RequestHelper;

import java.util.List;
import java.util.Map;

public class DefaultCommonLogUpload extends BaseLogUpload {

    public DefaultCommonLogUpload() {
    }

    @Override
    public boolean uploadLog(Map<String, List<String>> logs, OnRequestEndListener listener, boolean isErrorLog) {
        if (Logger2.isEnabled())
            Logger2.debug("DefaultCommonLogUploadImpl", "uploadLog()");

        boolean result = false;
        String logData = buildLogContent(logs);
        // With no content no request is made and false is returned, so the listener is never
        // handed to a request.
        if (!StringUtils2.isEmpty(logData)) {
            if (Logger2.isEnabled())
                Logger2.debug("DefaultCommonLogUploadImpl", "uploadLog(), log is " + logData);
            RequestHelper httpHelper = new RequestHelper(listener);
            result = httpHelper.uploadLog(logData, isErrorLog);
        }
        return result;
    }
}
