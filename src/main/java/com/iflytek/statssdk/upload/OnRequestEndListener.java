/*
 * Callback for a finished HTTP upload, carrying its UploadResult and an interface monitor record.
 */
package com.iflytek.statssdk.upload;

import com.iflytek.statssdk.entity.InterfaceMonitorLog;

public interface OnRequestEndListener {

    /**
     * http接受结束后的回调接口
     */
    public void onResponse(UploadResult uploadResult, InterfaceMonitorLog interfaceLog);
}
