/*
 * Serialises maps to text, either as key=value pairs joined by a separator (optionally sorted and
 * URL-encoded) or as a flat JSON object. Every public mapToString and mapToUrlString overload
 * fills in defaults and delegates to one private builder. Only the URL variants turn on encoding
 * and use "&" between pairs.
 */
package com.iflytek.lab.util;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapUtils {

    // key和value分隔符
    public static final String DEFAULT_KEY_AND_VALUE_SEPARATOR = "=";

    // key和Value对分隔符,逗号
    public static final String DEFAULT_KEY_AND_VALUE_PAIR_SEPARATOR = ",";

    /**
     * 将Map转换为 name1=value1&name2=value2 形式
     * 
     * @param params
     */
    public static String mapToUrlString(Map<String, Object> params) {
        // Without sorting, the pair order follows the map's own iteration order.
        return mapToString(params, DEFAULT_KEY_AND_VALUE_SEPARATOR, "&", false, "UTF-8", true);
    }

    public static String mapToUrlString(Map<String, Object> params, boolean isNeedSort) {
        // With sorting, {b="x y", a=null} gives "a=&b=x+y": the keys are sorted, null becomes
        // empty, and the space is encoded as a plus.
        return mapToString(params, DEFAULT_KEY_AND_VALUE_SEPARATOR, "&", isNeedSort, "UTF-8", true);
    }

    /**
     * 将Map转换为 name1=value1,name2=value2 形式
     * 
     * @param params
     */
    public static String mapToString(Map<String, Object> params) {
        return mapToString(params, DEFAULT_KEY_AND_VALUE_SEPARATOR,
                DEFAULT_KEY_AND_VALUE_PAIR_SEPARATOR, false, null, false);
    }

    public static String mapToString(Map<String, Object> params, boolean isNeedSort) {
        return mapToString(params, DEFAULT_KEY_AND_VALUE_SEPARATOR,
                DEFAULT_KEY_AND_VALUE_PAIR_SEPARATOR, isNeedSort, null, false);
    }

    /**
     * @param params
     * @param keyAndValueSeparator 键值分割符
     * @param keyAndValuePairSepartor 键值对分隔符
     * @param isNeedSort 是否排序 顺序
     */
    public static String mapToString(Map<String, Object> params, String keyAndValueSeparator,
            String keyAndValuePairSepartor, boolean isNeedSort) {
        return mapToString(params, keyAndValueSeparator, keyAndValuePairSepartor, isNeedSort, null,
                false);

    }

    private static String mapToString(Map<String, Object> params, String keyAndValueSeparator,
            String keyAndValuePairSepartor, boolean isNeedSort, String charset, boolean isEncodeUrl) {
        // An empty or null map yields null, not an empty string.
        if (params == null || params.size() == 0) {
            return null;
        }
        // 拼装请求串
        StringBuilder b = new StringBuilder();
        // Key排序
        List<String> keys = new ArrayList<String>();
        // Keys are copied into a list so they can be sorted in natural String order without
        // touching the map.
        for (String k : params.keySet()) {
            keys.add(k);
        }
        if (isNeedSort) {
            Collections.sort(keys);
        }

        for (Iterator<String> iter = keys.iterator(); iter.hasNext();) {
            // Both branches below build the same text, so the charset argument does not change the
            // result. When isEncodeUrl is set, values are URL-encoded with UTF-8. Keys are never
            // encoded, and a null value becomes an empty string.
            String key = iter.next();
            // 将params参数组装到请求体中
            if (charset != null && charset.trim().length() > 0) {
                try {
                    String value = "";
                    if (params.get(key) == null) {
                        value = "";
                    } else {
                        value = params.get(key).toString();
                        if (isEncodeUrl) {
                            value = URLEncoder.encode(value, "UTF-8");
                        }
                    }
                    b.append(key).append(keyAndValueSeparator).append(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String value = "";
                    if (params.get(key) == null) {
                        value = "";
                    } else {
                        value = params.get(key).toString();
                        if (isEncodeUrl) {
                            value = URLEncoder.encode(value, "UTF-8");
                        }
                    }
                    b.append(key).append(keyAndValueSeparator).append(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The pair separator goes only between pairs, never after the last one.
            if (iter.hasNext()) {
                b.append(keyAndValuePairSepartor);
            }

        }
        return b.toString();
    }

    /**
     * 将传入的键/值对参数转换为JSON对象参数
     *
     * @param params 键/值对参数
     * @return JSON字符串
     */
    public static <T> String mapToJson(Map<String, T> params) {
        // An empty or null map yields null.
        if (params == null || params.size() == 0) {
            return null;
        }

        // 拼装json请求串
        StringBuilder b = new StringBuilder();

        b.append("{");
        for (Iterator<Map.Entry<String, T>> iter = params.entrySet().iterator(); iter.hasNext();) {

            Map.Entry<String, T> entry = iter.next();
            // A value whose text starts with "[" is written raw, as for a list or a prebuilt JSON
            // array. Number values are written unquoted, and all other values as their toString
            // text in a JSON string, escaped as JSONObject.quote does, so {n=1, s=a} gives
            // {"n":1,"s":"a"}.
            if (entry.getValue() != null && entry.getValue().toString().startsWith("[")) {
                b.append(JSONObject.quote(entry.getKey())).append(":")
                        .append(entry.getValue());
            } else {
                // 先获取原本的value值
                Object obj = entry.getValue();
                b.append(JSONObject.quote(entry.getKey())).append(":");
                if (obj == null || obj instanceof Number) {
                    b.append(entry.getValue());
                } else {
                    b.append(JSONObject.quote(obj.toString()));
                }
            }

            if (iter.hasNext()) {
                b.append(",");
            }
        }
        b.append("}");
        return b.toString();
    }

    /**
     * 判断MAP是否为空.
     * <p>
     * 
     * @param map
     */
    public static boolean isEmpty(Map map) {
        return (map == null || map.isEmpty());
    }

}
