/*
 * Builds a TextChapter from a full-chapter JSON object. Unlike TextChapterParser, it reads
 * "chapterId" and "promotionPrice", and also sets fileUrl and vouDeduct directly on the fields.
 */
package com.alnedex.hmreader.app.book.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.TextChapter;

import org.json.JSONObject;

public class FullTextChapterParser extends AbstractParser {
    @Override
    public Object parse(JSONObject jsonResult) {
        return parseFullTextChapter(jsonResult);
    }

    public TextChapter parseFullTextChapter(JSONObject jsonObject) {
        TextChapter textChapter = new TextChapter(jsonObject.optString("content"));
        textChapter.setChapterId(jsonObject.optInt("chapterId"));
        textChapter.setName(jsonObject.optString("chapterName"));
        textChapter.setChargeMode(jsonObject.optString("chargeMode"));
        textChapter.setPrice(jsonObject.optString("price"));
        textChapter.setPromotionPrice(jsonObject.optString("promotionPrice"));
        // fileUrl and vouDeduct are assigned straight to fields, and missing keys leave them as
        // empty strings.
        textChapter.fileUrl = jsonObject.optString("fileUrl");
        textChapter.vouDeduct = jsonObject.optString("vouDeduct");
        return textChapter;
    }
}
