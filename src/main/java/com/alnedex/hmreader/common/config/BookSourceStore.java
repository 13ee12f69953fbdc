/*
 * Keeps a per-book source site id in preferences under the key "book.source." plus the book id,
 * and mirrors it on Book.siteId. Writes store a non-blank id asynchronously and remove the key for
 * blank input. Reads through getBookSourceOf fall back to book.siteId when the stored value is
 * blank.
 */
package com.alnedex.hmreader.common.config;

import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;

public class BookSourceStore {

    public static final String getBookSource(String bookId) {
        // All three methods build the same key by hand, so a change to the prefix in one of them
        // must be made in the other two.
        final String bookSourcekey = "book.source." + bookId;
        return PreferenceUtils.getInstance().getString(bookSourcekey);
    }

    public static final String getBookSourceOf(Book book) {
        final String bookSourcekey = "book.source." + book.getBookId();
        String siteId = PreferenceUtils.getInstance().getString(bookSourcekey);
        if (StringUtils.isBlank(siteId)) {
            siteId = book.siteId;
        }

        return siteId;
    }

    public static final void setBookSource(Book book, String siteId) {
        final String bookSourcekey = "book.source." + book.getBookId();
        if (StringUtils.isBlank(siteId)) {
            book.siteId = null;
            PreferenceUtils.getInstance().remove(bookSourcekey);
        } else {
            book.siteId = siteId;
            PreferenceUtils.getInstance().putStringAsync(bookSourcekey, siteId);
        }
    }

}
