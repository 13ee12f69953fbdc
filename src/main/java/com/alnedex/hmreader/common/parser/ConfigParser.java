/*
 * Reads the app configuration response into a ConfigInfo: service and share URLs, server time, the
 * charge switch, and two batch-chapter tables. Scalar fields default to empty strings or 0. Each
 * table is assigned only when its JSON array is present; otherwise ConfigInfo keeps its own
 * default.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.ConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigParser extends AbstractParser {
    @Override
    public Object parse(JSONObject source) {
        return parseConfig(source);
    }

    public ConfigInfo parseConfig(JSONObject source) {
        ConfigInfo config = new ConfigInfo();
        config.setOss(source.optString("ossUrl"));
        config.setFastdfsUrl(source.optString("fastdfsUrl"));
        config.setPageUrl(source.optString("pageUrl"));
        config.setServiceUrl(source.optString("serviceUrl"));
        config.setTime(source.optLong("sysTime"));
        config.setShareArticleUrl(source.optString("articleShareUrl"));
        config.setShareAuthorUrl(source.optString("authorShareUrl"));
        config.setShareBookUrl(source.optString("bookShareUrl"));
        config.setChargeSwitch(source.optInt("chargeSwitch"));
        config.batchDownChapterDefault = source.optInt("batchDownChapterDefault");

        JSONArray scopeArray = source.optJSONArray("batchDownChapterScope");
        if (null != scopeArray) {
            // Copies the array element by element, so [10, 50, 100] becomes {10, 50, 100}, and a
            // non-numeric element becomes 0.
            int length = scopeArray.length();
            int[] batchDownChapterScope = new int[length];
            for (int i = 0; i < length; i++) {
                batchDownChapterScope[i] = scopeArray.optInt(i);
            }
            config.batchDownChapterScope = batchDownChapterScope;
        }

        JSONArray orderScopeArray = source.optJSONArray("batchOrderChapterScope");
        if (null != orderScopeArray) {
            List<ConfigInfo.BatchOrderChapterScope> orderChapterScopes = new ArrayList<ConfigInfo.BatchOrderChapterScope>();
            for (int i = 0; i < orderScopeArray.length(); i++) {
                // Each element is an object with a count and a discount; for example, {"count":
                // 20, "discount": 0.9} gives count 20 and discount 0.9f.
                JSONObject itemObject = orderScopeArray.optJSONObject(i);
                ConfigInfo.BatchOrderChapterScope orderChapterScope = new ConfigInfo.BatchOrderChapterScope();
                orderChapterScope.count = itemObject.optInt("count");
                // optDouble yields NaN when discount is missing, and the cast keeps it NaN.
                orderChapterScope.discount = (float) itemObject.optDouble("discount");
                orderChapterScopes.add(orderChapterScope);
            }
            config.batchOrderChapterScope = orderChapterScopes;
        }

        return config;
    }
}
