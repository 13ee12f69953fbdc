/*
 * Builds a bookshelf Book from one JSON object, combining catalog fields with the user's saved
 * progress. It takes the last read time from updateTime. When a "listened" key is present, it
 * picks a read type and stores chapterId and progress into the text or audio progress fields that
 * type uses. The book is always marked visible and not updated.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.iflytek.lab.util.DateTimeUtil;
import com.alnedex.hmreader.app.bean.Book;

import org.json.JSONObject;

public class BookShelfParser extends AbstractParser {

    @Override
    public Object parse(JSONObject source) {
        return parseBookShelf(source);
    }

    public Book parseBookShelf(JSONObject source) {
        Book book = new Book();
        book.setBookId(source.optString("id"));
        book.setContentId(source.optString("contentId"));
        book.setStorageMedium(source.optString("storageMedium"));
        book.setChargeSys(source.optString("chargeSys"));
        book.setContentType(source.optString("contentType"));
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
        book.setSerialStatus(source.optString("serialStatus"));
        book.setFirstCategoryId(source.optString("firstCategoryId"));
        book.setFirstCategory(source.optString("firstCategory"));
        book.setSecondCategoryId(source.optString("secondCategoryId"));
        book.setSecondCategory(source.optString("secondCategory"));
        book.setThirdCategoryId(source.optString("thirdCategoryId"));
        book.setThirdCategory(source.optString("thirdCategory"));
        book.setLatestChapterName(source.optString("latestChapterName"));
        book.setLatestChapterId(source.optInt("latestChapterId"));
        book.setUpdateTime(source.optString("updateTime"));
        book.setChapterUpdateTime(source.optString("chapterUpdateTime"));
        // The shelf response names the counts latestChapterNum and latestAudioNum, not
        // latestChapterCount and audioLatestChapterCount.
        book.setLatestChapterCount(source.optInt("latestChapterNum"));
        book.setHasAudio(source.optBoolean("isAudio"));
        book.setAudioUpdateTime(source.optString("audioUpdateTime"));
        book.setAudioLatestChapterCount(source.optInt("latestAudioNum"));
        book.setPrice(source.optString("price"));
        book.setPromotionPrice(source.optString("promotionPrice"));
        book.setChargeMode(source.optString("chargeMode"));
        book.setStartChargeChapter(source.optString("startChargeChapter"));
        // updateTime is converted to milliseconds by DateTimeUtil and reused as the last read
        // time; without it, DateTimeUtil's server time is used.
        if (source.has("updateTime")) {
            book.setLastReadTime(DateTimeUtil.timeDateToMills(source.optString("updateTime")));
        } else {
            book.setLastReadTime(DateTimeUtil.getServerTime());
        }
        book.setUpdateStatus(false);
        book.setReadTextChapterId(0);
        book.setListenAudioChapterId(0);
        book.setListenTime(0);
        book.setVisibility(true);
        // Without a listened key, no read type is set here, and the chapter ids and listen time
        // keep the zeros set above.
        if (source.has("listened")) {
            // optInt returns 0 for a missing or non-numeric value, so any value that matches
            // neither the TTS nor the audio constant falls to the plain reading branch.
            if (source.optInt("listened") == Book.BOOK_READ_TYPE_TTS) {
                book.setReadTextChapterId(source.optInt("chapterId"));
                book.setReadType(Book.BOOK_READ_TYPE_TTS);
                try {
                    // Progress arrives as a string; "" or "12a" fails to parse, is logged, and
                    // resets the offset to 0.
                    book.setReadTextChapterOffset(Integer.parseInt(source.optString("progress")));
                } catch (Exception e) {
                    e.printStackTrace();
                    book.setReadTextChapterOffset(0);
                }
            } else if (source.optInt("listened") == Book.BOOK_READ_TYPE_AUDIO) {
                // Audio progress sets both the audio chapter and the text chapter to chapterId,
                // and progress becomes the listen time; for example, "1500" gives 1500.
                book.setListenAudioChapterId(source.optInt("chapterId"));
                book.setReadTextChapterId(source.optInt("chapterId"));
                book.setReadType(Book.BOOK_READ_TYPE_AUDIO);
                try {
                    book.setListenTime(Long.parseLong(source.optString("progress")));
                } catch (Exception e) {
                    e.printStackTrace();
                    book.setListenTime(0);
                }
            } else {
                book.setReadTextChapterId(source.optInt("chapterId"));
                book.setReadType(Book.BOOK_READ_TYPE_READ);
                try {
                    book.setReadTextChapterOffset(Integer.parseInt(source.optString("progress")));
                } catch (Exception e) {
                    e.printStackTrace();
                    book.setReadTextChapterOffset(0);
                }
            }
        }

        // Null fallbacks keep these three fields null when their keys are absent.
        book.vipBookType = source.optString("vipBookType", null);
        book.endTime = source.optString("endTime", null);
        book.sourceSite = source.optString("sourceSite", null);
        return book;
    }
}
