/*
 * Integer codes for three upload timing strategies: real time (1), secondary real time (2) and not
 * real time (3).
 */
package com.iflytek.statssdk.upload;

public class LogUploadStrategy {
    /**
     * 实时上传策略
     */
    public static final int UPLOAD_STRATEGY_REAL_TIME = 1;

    /**
     * 次实时上传策略
     */
    public static final int UPLOAD_STRATEGY_SECONDARY_REAL_TIME = 2;

    /**
     * 非实时上传策略
     */
    public static final int UPLOAD_STRATEGY_NOT_REAL_TIME = 3;
}
