package com.iflytek.lab.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义JSON解析器, 子类实现单个对象的解析
 */
public abstract class AbstractParser {

    /**
     * 解析单个对象
     */
    public abstract Object parse(JSONObject json) throws JSONException;

    /**
     * 逐项调用 {@link #parse(JSONObject)} 解析数组, 跳过非对象项; 数组为空时返回空列表
     */
    public List<Object> parseList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(parse(item));
            }
        }
        return list;
    }
}
