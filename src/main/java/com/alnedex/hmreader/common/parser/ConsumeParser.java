/*
 * Copies four string fields of a consumption record straight onto ConsumeInfo's public fields,
 * with parse delegating to parseConsume. Each missing key becomes an empty string, and createTime
 * is kept as text without conversion.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.ConsumeInfo;

import org.json.JSONObject;

public class ConsumeParser extends AbstractParser {

    @Override
    public Object parse(JSONObject source) {
        return parseConsume(source);
    }

    public ConsumeInfo parseConsume(JSONObject source) {
        ConsumeInfo consumeInfo = new ConsumeInfo();
        consumeInfo.chargeDetail = source.optString("chargeDetail");
        consumeInfo.bookToken = source.optString("bookToken");
        consumeInfo.createTime = source.optString("createTime");
        consumeInfo.giftChargeDetail = source.optString("giftChargeDetail");
        return consumeInfo;
    }
}
