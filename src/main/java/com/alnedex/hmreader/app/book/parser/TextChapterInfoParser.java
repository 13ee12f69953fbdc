/*
 * Maps a catalog JSON entry to TextChapterInfo: id, name, word count, words in earlier chapters,
 * fee type and URL. Absent numeric keys become 0 and absent strings become empty.
 */
package com.alnedex.hmreader.app.book.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import org.json.JSONObject;

public class TextChapterInfoParser extends AbstractParser {

    @Override
    public Object parse(JSONObject jsonResult) {
        return parseTextChapterInfo(jsonResult);
    }

    public TextChapterInfo parseTextChapterInfo(JSONObject jsonObject) {
        TextChapterInfo chapterInfo = new TextChapterInfo();
        chapterInfo.setChapterId(jsonObject.optInt("chapterId"));
        chapterInfo.setName(jsonObject.optString("chapterName"));
        // preChaptersSumWords is copied as given; this parser does not compute or check it against
        // chapterWords.
        chapterInfo.setPreChaptersSumWords(jsonObject.optInt("preChaptersSumWords"));
        chapterInfo.setWords(jsonObject.optInt("chapterWords"));
        chapterInfo.setFeeType(jsonObject.optString("feeType"));
        chapterInfo.setUrl(jsonObject.optString("url"));
        return chapterInfo;
    }
}
