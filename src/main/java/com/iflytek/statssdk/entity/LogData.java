package com.iflytek.statssdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条采集到的日志：事件类型（决定存储表和上传接口）、事件名、计数、内容（JSON文本）和产生时间
 */
public class LogData {

    public String eventType;
    public String eventName;
    public int count;
    public String content;
    public long time;

    public LogData() {
    }

    public LogData(String eventType, String eventName, int count, String content) {
        this(eventType, eventName, count, content, System.currentTimeMillis());
    }

    public LogData(String eventType, String eventName, int count, String content, long time) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.count = count;
        this.content = content;
        this.time = time;
    }

    /**
     * @return 上传用的日志记录：内容是JSON对象时补上事件名（ename）和产生时间（time），
     *         与存储表的列名一致；否则原样返回内容
     */
    public String getContent() {
        if (content == null || !content.startsWith("{")) {
            return content;
        }
        try {
            JSONObject json = new JSONObject(content);
            if (!json.has("ename") && eventName != null) {
                json.put("ename", eventName);
            }
            if (!json.has("time") && time > 0) {
                json.put("time", time);
            }
            return json.toString();
        } catch (JSONException e) {
            return content;
        }
    }

    @Override
    public String toString() {
        return "LogData{eventType=" + eventType + ", eventName=" + eventName + ", count=" + count
                + ", content=" + content + ", time=" + time + "}";
    }
}
