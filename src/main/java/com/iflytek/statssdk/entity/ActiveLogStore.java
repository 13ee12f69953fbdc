package com.iflytek.statssdk.entity;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.statssdk.request.AppEnvironment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 激活日志记录：渠道号、应用版本，以及每个激活事件的次数和首末时间。
 * 以JSON文本持久化（{@link #getLogString()}），上传时转成 activelog 数组（{@link #getUploadString()}）。
 */
public class ActiveLogStore {

    private final Context context;
    private JSONObject log;

    public ActiveLogStore(Context context, String logString) {
        this.context = context;
        this.log = parse(logString);
        refresh();
    }

    private static JSONObject parse(String logString) {
        if (!TextUtils.isEmpty(logString)) {
            try {
                return new JSONObject(logString);
            } catch (JSONException ignored) {
            }
        }
        return new JSONObject();
    }

    /**
     * 用当前的渠道号和应用版本更新记录
     */
    public void refresh() {
        AppEnvironment env = AppEnvironment.getInstance();
        try {
            String channelId = env.getChannelId();
            if (!TextUtils.isEmpty(channelId)) {
                log.put("df", channelId);
            }
            if (env.getContext() != null) {
                log.put("version", env.getAppVersion());
            }
        } catch (JSONException ignored) {
        }
    }

    public boolean hasChannel() {
        return !TextUtils.isEmpty(log.optString("df", null));
    }

    /**
     * 记录一次激活事件
     * @return 记录是否有变化
     */
    public boolean update(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        long now = System.currentTimeMillis();
        try {
            JSONObject events = log.optJSONObject("events");
            if (events == null) {
                events = new JSONObject();
                log.put("events", events);
            }
            JSONObject event = events.optJSONObject(eventName);
            if (event == null) {
                event = new JSONObject();
                event.put("first", now);
                events.put(eventName, event);
            }
            event.put("count", event.optInt("count") + 1);
            event.put("last", now);
            refresh();
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getLogString() {
        return log.toString();
    }

    /**
     * @return 上传用的JSON：{"activelog":[{ename,count,first,last,version,df}, ...]}
     */
    public String getUploadString() {
        JSONArray list = new JSONArray();
        try {
            JSONObject events = log.optJSONObject("events");
            if (events != null) {
                Iterator<String> names = events.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    JSONObject event = events.optJSONObject(name);
                    if (event == null) {
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    item.put("ename", name);
                    item.put("count", event.optInt("count"));
                    item.put("first", event.optLong("first"));
                    item.put("last", event.optLong("last"));
                    item.putOpt("version", log.opt("version"));
                    item.putOpt("df", log.opt("df"));
                    list.put(item);
                }
            }
            JSONObject upload = new JSONObject();
            upload.put("activelog", list);
            return upload.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
