/*
 * Declares a callback that receives each collected LogData entry.
 */
package com.iflytek.statssdk.interfaces;

import com.iflytek.statssdk.entity.LogData;

/**
 * log采集的结果回调接口
 * @FileName: LogCollectCallback
 */
public interface LogCollectCallback {

    public void onLogEntry(LogData log);
}
