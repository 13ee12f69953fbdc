/*
 * Declares callbacks for log events: interface monitor records, AnonLogin user info, a stats
 * report with a success flag and per-key long counts, and upload task results.
 */
package com.iflytek.statssdk.interfaces;

import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.upload.UploadResult;

import java.util.Map;

/**
 * 日志回调接口
 * @FileName: LogListener
 */
public interface LogListener {
    public void onMonitorLog(InterfaceMonitorLog log);

    public void onUserInfo(AnonLogin.UserInfo userInfo);

    public void onStatsReport(boolean success, Map<String, Long> statsResult);

    public void onUploadTask(UploadResult result);
}
