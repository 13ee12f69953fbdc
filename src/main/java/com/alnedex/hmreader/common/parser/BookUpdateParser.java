/*
 * Turns a batch update response into a BookUpdateInfoWrapper holding one BookUpdateInfo per entry
 * of the "books" array, in array order. The list is attached to the wrapper before parsing. So the
 * result always has a list, which is empty when books is missing, not an array, or empty.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.BookUpdateInfo;
import com.alnedex.hmreader.app.bean.BookUpdateInfoWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookUpdateParser extends AbstractParser {

    @Override
    public Object parse(JSONObject source) {
        return parseBookUpdate(source);
    }

    public BookUpdateInfoWrapper parseBookUpdate(JSONObject source) {
        BookUpdateInfoWrapper bookUpdateInfoWrapper = new BookUpdateInfoWrapper();
        List<BookUpdateInfo> bookUpdateInfos = new ArrayList<BookUpdateInfo>();
        bookUpdateInfoWrapper.setBooks(bookUpdateInfos);
        // optJSONArray returns null both for a missing key and for a value that is not an array.
        JSONArray booksArray = source.optJSONArray("books");
        if (booksArray != null && booksArray.length() > 0) {
            for (int i = 0; i < booksArray.length(); i++) {
                JSONObject bookObject = booksArray.optJSONObject(i);
                BookUpdateInfo bookUpdateInfo = new BookUpdateInfo();
                bookUpdateInfo.setBookId(bookObject.optString("id"));
                bookUpdateInfo.setLatestAudioChapterIndex(bookObject.optInt("latestAudioNum"));
                bookUpdateInfo.setLatestChapterIndex(bookObject.optInt("latestChapterNum"));
                // Keys are case-sensitive: latestchaptername and updatetime are read in lower
                // case, unlike the camel-case keys around them.
                bookUpdateInfo.setLatestChapterName(bookObject.optString("latestchaptername"));
                // The update time is read as a number, and is 0 when missing or non-numeric.
                bookUpdateInfo.setUpdateTime(bookObject.optLong("updatetime"));
                bookUpdateInfo.setStartChargeChapter(bookObject.optString("startChargeChapter"));
                bookUpdateInfo.setChargeMode(bookObject.optString("chargeMode"));
                bookUpdateInfo.setPrice(bookObject.optString("price"));
                bookUpdateInfo.setPromotionPrice(bookObject.optString("promotionPrice"));
                bookUpdateInfo.setStorageMedium(bookObject.optString("storageMedium"));
                bookUpdateInfo.setChargeSys(bookObject.optString("chargeSys"));
                bookUpdateInfo.setContentType(bookObject.optString("contentType"));
                // vipBookType uses the plain optString here, so a missing key gives an empty
                // string, not null as in the book parsers.
                bookUpdateInfo.setVipBookType(bookObject.optString("vipBookType"));
                bookUpdateInfo.setContentId(bookObject.optString("contentId"));
                bookUpdateInfos.add(bookUpdateInfo);
            }
        }
        return bookUpdateInfoWrapper;
    }
}
