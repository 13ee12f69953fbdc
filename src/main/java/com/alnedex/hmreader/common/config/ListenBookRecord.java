/*
 * Remembers the book last listened to, in a private SharedPreferences file whose name is built
 * from the package name. saveListenBook writes the type "book" and the book id, clears any article
 * id, and commits all of it at once. getListenBook returns a book only when the stored type is
 * "book" and the id is non-blank, and it looks the book up through BookHelper.findBook. The single
 * instance is created lazily on the first getInstance call, with no locking.
 */
package com.alnedex.hmreader.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.HMApp;

/**
 * 听书近期记录
 */

public class ListenBookRecord {
    private static ListenBookRecord instance;
    private SharedPreferences prefs;

    private ListenBookRecord() {
        String name = IflyHelper.getPackageName() + ".shortcut_entrance_record";
        prefs = HMApp.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static ListenBookRecord getInstance() {
        if (instance == null) {
            instance = new ListenBookRecord();
        }
        return instance;
    }

    public Book getListenBook() {
        // Any stored type other than "book" gives null here, even if a book id is still saved.
        if (isLastListenBook() && prefs != null) {
            String bookId = prefs.getString("listen_book_id", "");
            if (!StringUtils.isBlank(bookId)) {
                Book book = BookHelper.getInstance().findBook(bookId);
                return book;
            }
        }
        return null;
    }

    public void saveListenBook(Book book) {
        if (book != null && !StringUtils.isBlank(book.getBookId()) && prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("last_listen_type", "book");
            editor.putString("listen_book_id", book.getBookId());
            editor.remove("listen_article_id");
            editor.commit();
        }
    }

    private boolean isLastListenBook() {
        return prefs != null && "book".equals(prefs.getString("last_listen_type", ""));
    }
}
