/*
 * Builds a HotKeyInfo for a search hot key from one JSON object, with parse delegating to
 * parseHotKey; each of the four string fields is empty when its key is missing.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.search.bean.HotKeyInfo;

import org.json.JSONObject;

public class HotKeyParser extends AbstractParser {
    @Override
    public Object parse(JSONObject source) {
        return parseHotKey(source);
    }

    public HotKeyInfo parseHotKey(JSONObject source) {
        HotKeyInfo hotKeyInfo = new HotKeyInfo();
        hotKeyInfo.setId(source.optString("id"));
        hotKeyInfo.setName(source.optString("name"));
        hotKeyInfo.setType(source.optString("type"));
        hotKeyInfo.setSource(source.optString("source"));
        return hotKeyInfo;
    }
}
