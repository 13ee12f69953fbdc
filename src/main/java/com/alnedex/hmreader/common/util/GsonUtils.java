/*
 * Wraps one shared Gson instance, created when the class loads, for converting objects to and from
 * JSON.
 */
package com.alnedex.hmreader.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 封装Google的gson
 */
public class GsonUtils {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 将object对象转成json字符串
     */
    public static String toJson(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * Returns null instead of throwing when the JSON is malformed; the caller casts the result to
     * clazz.
     */
    public static Object fromJson(String json, Class<?> clazz) {
        Object obj = null;
        if (gson != null) {
            try {
                obj = gson.fromJson(json, clazz);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
