package com.iflytek.statssdk.util;

import com.google.protobuf.nano.MessageNano;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 把nano协议消息的公开字段转成JSON文本，供调试日志输出请求/响应包
 */
public final class ProtoJsonFormatter {

    private ProtoJsonFormatter() {
    }

    public static String format(MessageNano message) {
        if (message == null) {
            return "null";
        }
        try {
            return toJson(message).toString();
        } catch (Exception e) {
            return String.valueOf(message);
        }
    }

    private static JSONObject toJson(MessageNano message) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        for (Field field : message.getClass().getFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod)) {
                continue;
            }
            Object value = field.get(message);
            if (value != null) {
                json.put(field.getName(), toJsonValue(value));
            }
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws JSONException, IllegalAccessException {
        if (value instanceof MessageNano) {
            return toJson((MessageNano) value);
        }
        if (value instanceof byte[]) {
            return "<" + ((byte[]) value).length + " bytes>";
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                Object item = Array.get(value, i);
                if (item != null) {
                    array.put(toJsonValue(item));
                }
            }
            return array;
        }
        return value;
    }
}
