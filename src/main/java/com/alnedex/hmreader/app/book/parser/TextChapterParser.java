/*
 * Builds a TextChapter from JSON, using the content text in its constructor and copying name,
 * charge mode, prices and order URL. Missing string keys become empty strings.
 */
package com.alnedex.hmreader.app.book.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.TextChapter;

import org.json.JSONObject;

public class TextChapterParser extends AbstractParser {
    @Override
    public Object parse(JSONObject jsonResult) {
        return parseTextChapter(jsonResult);
    }

    public TextChapter parseTextChapter(JSONObject jsonObject) {
        TextChapter textChapter = new TextChapter(jsonObject.optString("content"));
        // The id comes from "chapterSort", read as a long and cast to int, so values beyond the
        // int range wrap.
        textChapter.setChapterId((int) jsonObject.optLong("chapterSort"));
        textChapter.setName(jsonObject.optString("chapterName"));
        textChapter.setChargeMode(jsonObject.optString("chargeMode"));
        textChapter.setPrice(jsonObject.optString("price"));
        // The promotion price is read from "marketVipPrice".
        textChapter.setPromotionPrice(jsonObject.optString("marketVipPrice"));
        textChapter.setOrderUrl(jsonObject.optString("orderUrl"));

        return textChapter;
    }
}
