/*
 * Builds a Book from a book JSON object, reading a subset of the keys BookDetailParser.parseBook
 * handles. It skips contentId, storage medium, charge system, content type and the price fields,
 * and uses no fallback key names. Reading and listening progress is set to zero or false rather
 * than taken from the response.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Book;

import org.json.JSONObject;

public class BookParser extends AbstractParser {
    @Override
    public Object parse(JSONObject source) {
        return parseBook(source);
    }

    public Book parseBook(JSONObject source) {
        Book book = new Book();
        book.setBookId(source.optString("id"));
        book.setName(source.optString("name"));
        book.setDescription(source.optString("summary"));
        book.setWords(source.optString("words"));
        book.setAuthorId(source.optString("authorId"));
        book.setAuthor(source.optString("author"));
        book.setHomePage(source.optBoolean("isHomePage"));
        book.setAnchorId(source.optString("authorId"));
        book.setAnchorId(source.optString("anchorId"));
        book.setAnchor(source.optString("anchor"));
        book.setCoverUrl(source.optString("coverUrl"));
        // Only serialStatus is read here; there is no fallback to a status key.
        book.setSerialStatus(source.optString("serialStatus"));
        book.setFirstCategoryId(source.optString("firstCategoryId"));
        book.setFirstCategory(source.optString("firstCategory"));
        book.setSecondCategoryId(source.optString("secondCategoryId"));
        book.setSecondCategory(source.optString("secondCategory"));
        book.setThirdCategoryId(source.optString("thirdCategoryId"));
        book.setThirdCategory(source.optString("thirdCategory"));
        book.setLatestChapterName(source.optString("latestChapterName"));
        // Numeric fields read with optInt become 0 when the key is missing or its value is not
        // numeric.
        book.setLatestChapterId(source.optInt("latestChapterId"));
        book.setUpdateTime(source.optString("updateTime"));
        book.setChapterUpdateTime(source.optString("chapterUpdateTime"));
        book.setLatestChapterCount(source.optInt("latestChapterCount"));
        // isAudio defaults to false when absent.
        book.setHasAudio(source.optBoolean("isAudio"));
        book.setAudioUpdateTime(source.optString("audioUpdateTime"));
        book.setAudioLatestChapterCount(source.optInt("audioLatestChapterCount"));

        book.setLastReadTime(0);
        book.setUpdateStatus(false);
        book.setReadTextChapterId(0);
        book.setReadTextChapterOffset(0);
        book.setListenAudioChapterId(0);
        book.setListenTime(0);

        // Unlike the fields above, these three use a null fallback, so they stay null instead of
        // empty when the keys are absent.
        book.vipBookType = source.optString("vipBookType", null);
        book.endTime = source.optString("endTime", null);
        book.sourceSite = source.optString("sourceSite", null);
        return book;
    }
}
