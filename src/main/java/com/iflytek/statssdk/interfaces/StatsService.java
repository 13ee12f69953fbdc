package com.iflytek.statssdk.interfaces;

import android.content.Context;

import java.util.Map;

public interface StatsService {
    /**
     * 统计服务初始化
     *
     * @param context      上下文对象
     */
    void init(Context context);

    /**
     * 必传参数集
     */
    void setExtraParams(Map<String, String> params);

    /**
     * 获取设备的匿名用户ID
     */
    String getUid();

    /**
     * 记录事件
     *
     * @param eventId 事件id
     */
    void onActiveEvent(String eventId);

    /**
     * 事件计数（同数量事件）
     *
     * @param cid   事件id
     * @param count 数量
     */
    void onStatsEvent(String cid, int count);

    /**
     * 记录事件多个属性
     *
     * @param eventId 事件id
     * @param key     键
     * @param value   值
     */
    void log(String eventId, String key, Map<String, String> value);

    /**
     * 上传指定事件类型的日志
     */
    void uploadLog(String... events);

    /**
     * 释放统计服务（解绑日志服务）
     */
    void release();
}
