package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.bean.CopyRightInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书详情信息接口解析
 */
public class BookDetailParser extends AbstractParser {

    @Override
    public Object parse(JSONObject source) throws JSONException {
        return parseBookDetail(source);
    }

    public BookDetailInfo parseBookDetail(JSONObject source) throws JSONException {
        BookDetailInfo bookDetailInfo = new BookDetailInfo();
        if (source.has("book")) {
            bookDetailInfo.setBook(parseBook(source.getJSONObject("book")));
        }
        if (source.has("copyright")) {
            try {
                JSONObject copyrightInfo = source.getJSONObject("copyright");
                CopyRightInfo copyRightInfo = new CopyRightInfo();
                copyRightInfo.setId(copyrightInfo.optLong("id"));
                copyRightInfo.setName(copyrightInfo.optString("name"));
                copyRightInfo.setContent(copyrightInfo.optString("content"));
                // isShow defaults to false when absent, so the show flag stays off unless the
                // server sends it.
                copyRightInfo.setShow(copyrightInfo.optBoolean("isShow", false));
                bookDetailInfo.setCopyRightInfo(copyRightInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bookDetailInfo;
    }

    /**
     * Static, so it needs no parser instance, and it never throws on missing keys because every
     * read uses an opt method.
     */
    public static Book parseBook(JSONObject source) {
        Book book = new Book();
        book.setBookId(source.optString("id"));
        book.setContentId(source.optString("contentId"));
        book.setStorageMedium(source.optString("storageMedium"));
        book.setChargeSys(source.optString("chargeSys"));
        book.setContentType(source.optString("contentType"));
        book.setName(source.optString("name"));
        book.setDescription(source.optString("summary"));
        // wordSize wins whenever the key exists, even if its value is empty; words is read only
        // when wordSize is absent.
        if (source.has("wordSize")) {
            book.setWords(source.optString("wordSize"));
        } else {
            book.setWords(source.optString("words"));
        }
        book.setAuthorId(source.optString("authorId"));
        book.setAuthor(source.optString("author"));
        book.setHomePage(source.optBoolean("isHomePage"));
        book.setAnchorId(source.optString("authorId"));
        book.setAnchorId(source.optString("anchorId"));
        book.setAnchor(source.optString("anchor"));
        book.setCoverUrl(source.optString("coverUrl"));
        // Same rule as wordSize: serialStatus is used if present, otherwise status.
        if (source.has("serialStatus")) {
            book.setSerialStatus(source.optString("serialStatus"));
        } else {
            book.setSerialStatus(source.optString("status"));
        }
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
        book.setLatestChapterCount(source.optInt("latestChapterCount"));
        book.setHasAudio(source.optBoolean("isAudio"));
        book.setAudioUpdateTime(source.optString("audioUpdateTime"));
        book.setAudioLatestChapterCount(source.optInt("audioLatestChapterCount"));

        book.setPrice(source.optString("price"));
        book.setPromotionPrice(source.optString("promotionPrice"));
        book.setChargeMode(source.optString("chargeMode"));
        // Fall back to "freeChapterCount" when "startChargeChapter" is absent
        if (source.has("startChargeChapter")) {
            book.setStartChargeChapter(source.optString("startChargeChapter"));
        } else {
            book.setStartChargeChapter(source.optString("freeChapterCount"));
        }

        // These fields are not read from the response; they start at zero or false: no last read
        // time, no update flag, chapter id and offset 0, and no audio chapter or listen time.
        book.setLastReadTime(0);
        book.setUpdateStatus(false);

        book.setReadTextChapterId(0);
        book.setReadTextChapterOffset(0);
        book.setListenAudioChapterId(0);
        book.setListenTime(0);

        // The two-argument optString returns null rather than an empty string for a missing key,
        // so these three fields can be null.
        book.vipBookType = source.optString("vipBookType", null);
        book.endTime = source.optString("endTime", null);
        book.sourceSite = source.optString("sourceSite", null);
        return book;
    }
}
