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
    void setRequiredParams(Map<String, String> params);

    /**
     * 获取会话ID
     */
    String getSessionId();

    /**
     * 记录事件
     *
     * @param eventId 事件id
     */
    void onEvent(String eventId);

    /**
     * 事件计数（同数量事件）
     *
     * @param cid   事件id
     * @param count 数量
     */
    void onEventWithCount(String cid, int count);

    /**
     * 记录事件多个属性
     *
     * @param eventId 事件id
     * @param key     键
     * @param value   值
     */
    void onEventWithParams(String eventId, String key, Map<String, String> value);

    /**
     * 记录异构的事件
     */
    void onEvents(String... events);

    /**
     * 运行时变更提交
     */
    void flush();
}
