package com.iflytek.statssdk.entity;

/**
 * 计数类统计日志（statlog）：按事件名和日期累加计数，另带应用版本和渠道号
 */
public class StatLogData extends LogData {

    public String version;
    public String df;

    public StatLogData(String eventType, String eventName, int count, String version, String df) {
        this(eventType, eventName, count, version, df, System.currentTimeMillis());
    }

    public StatLogData(String eventType, String eventName, int count, String version, String df, long time) {
        super(eventType, eventName, count, null, time);
        this.version = version;
        this.df = df;
    }

    @Override
    public String toString() {
        return "StatLogData{eventType=" + eventType + ", eventName=" + eventName + ", count=" + count
                + ", version=" + version + ", df=" + df + ", time=" + time + "}";
    }
}
