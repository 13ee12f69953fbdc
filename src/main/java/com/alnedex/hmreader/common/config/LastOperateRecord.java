/*
 * Remembers, in a private SharedPreferences file, whether the last thing opened was a book or an
 * article, and its id. Book saves set last_operate_type to "book" and clear every article key; the
 * article save leaves the book id in place, but all queries check last_operate_type first. Book
 * saves also persist the Book through BookHelper. Queries resolve the stored id back to an object
 * through BookHelper or ArticlePlaylistManager, so the book read-type checks depend on the copy
 * saved there.
 */
package com.alnedex.hmreader.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.ArticlePlaylistManager;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.HMApp;

/**
 * 保存最近一次操作的书籍和文章记录
 */
public class LastOperateRecord {

    private static final String tag = LastOperateRecord.class.getName();

    private static LastOperateRecord instance;

    private SharedPreferences preferences;

    /**
     * The file name is the package name plus a fixed suffix, opened in private mode through the
     * application instance, so every caller shares one file.
     */
    private LastOperateRecord() {
        String prefsName = IflyHelper.getPackageName() + ".read_listen_record";
        preferences = HMApp.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static LastOperateRecord getInstance() {
        if (instance == null) {
            instance = new LastOperateRecord();
        }
        return instance;
    }

    /** 保存最近一次文章操作 */
    public void saveArticle(Article article) {
        // A null article is ignored and nothing is written. The article type is always recorded as
        // "read", the stored TTS offset and audio time are dropped, and commit writes
        // synchronously.
        if (article != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("last_operate_type", "article");
            editor.putString("last_operate_article_id", article.getArticleId());
            editor.putString("last_operate_article_type", "read");
            editor.remove("last_operate_article_tts_offset");
            editor.remove("last_operate_article_audio_time");
            editor.commit();
        }
    }

    /** 保存最近一次阅读操作 */
    public void saveBook(Book book) {
        // Visibility is set from shelf membership before BookHelper stores the book, so the stored
        // copy carries it. The preference write uses apply, which returns before the data reaches
        // storage.
        if (book != null) {
            updateBookVisibility(book);
            /** 保存书籍信息 */
            BookHelper.getInstance().saveBook(book);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("last_operate_type", "book");
            editor.putString("last_operate_book_id", book.getBookId());
            editor.remove("last_operate_article_id");
            editor.remove("last_operate_article_audio_time");
            editor.remove("last_operate_article_tts_offset");
            editor.remove("last_operate_article_type");
            editor.apply();
        }
    }

    /** 保存最近一次阅读操作，同步提交 */
    public void saveBookCommit(Book book) {
        // Same steps as saveBook, except commit writes the preferences to storage before returning
        // instead of in the background.
        if (book != null) {
            updateBookVisibility(book);
            BookHelper.getInstance().saveBook(book);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("last_operate_type", "book");
            editor.putString("last_operate_book_id", book.getBookId());
            editor.remove("last_operate_article_id");
            editor.remove("last_operate_article_audio_time");
            editor.remove("last_operate_article_tts_offset");
            editor.remove("last_operate_article_type");
            editor.commit();
        }

    }

    /** 先提交最近一次阅读操作，再保存书籍信息 */
    public void saveBookAfterCommit(Book book) {
        // The order is reversed: the record is committed first, then visibility is set and the
        // book saved, so the record is already on storage if the BookHelper save throws.
        if (book != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("last_operate_type", "book");
            editor.putString("last_operate_book_id", book.getBookId());
            editor.remove("last_operate_article_id");
            editor.remove("last_operate_article_audio_time");
            editor.remove("last_operate_article_tts_offset");
            editor.remove("last_operate_article_type");
            editor.commit();

            updateBookVisibility(book);

            BookHelper.getInstance().saveBook(book);
        }
    }

    /**
     * 根据书籍是否在书架上设置其可见性
     *
     * @param book
     */
    private void updateBookVisibility(Book book) {
        // A book is visible exactly when BookHelper reports its id as on the shelf; the flag is
        // overwritten either way.
        if (BookHelper.getInstance().isOnShelf(book.getBookId())) {
            book.setVisibility(true);
        } else {
            book.setVisibility(false);
        }
    }

    /**
     * 保存最后操作的书籍
     *
     * @param book      书籍
     * @param isReading 为真时标记为听书类型并设为不可见
     */
    public void saveBookWithReadType(Book book, boolean isReading) {
        // Unlike the other book saves, this one skips updateBookVisibility. The book keeps its
        // current visibility unless isReading forces it to false along with the audio read type.
        if (book != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("last_operate_type", "book");
            editor.putString("last_operate_book_id", book.getBookId());
            editor.remove("last_operate_article_id");
            editor.remove("last_operate_article_audio_time");
            editor.remove("last_operate_article_tts_offset");
            editor.remove("last_operate_article_type");
            editor.commit();
            if (isReading) {
                book.setReadType(Book.BOOK_READ_TYPE_AUDIO);
                book.setVisibility(false);
            }
            BookHelper.getInstance().saveBook(book);

        }
    }

    /** 上一次是否是阅读听书 */
    public boolean isLastOperateAudioBook() {

        // False when the last record is not a book or the id no longer resolves. Both the audio
        // and TTS read types count as listening.
        boolean exists = false;
        if ("book".equals(preferences.getString("last_operate_type", ""))) {
            String bookId = preferences.getString("last_operate_book_id", "");
            Book book = BookHelper.getInstance().findBook(bookId);
            if (book != null) {
                exists = Book.BOOK_READ_TYPE_AUDIO == book.getReadType() || Book.BOOK_READ_TYPE_TTS == book.getReadType();
            }
        }

        return exists;
    }

    /** 上一次是否是阅读读书 */
    public boolean isLastOperateReadBook() {

        // Only the READ type counts; a missing book or an article record gives false.
        boolean exists = false;
        if ("book".equals(preferences.getString("last_operate_type", ""))) {
            String bookId = preferences.getString("last_operate_book_id", "");
            Book book = BookHelper.getInstance().findBook(bookId);
            if (book != null) {
                exists = Book.BOOK_READ_TYPE_READ == book.getReadType();
            }
        }

        return exists;
    }

    /** 上一次是否是阅读文章 */
    public boolean isLastOperateReadArticle() {

        // The article checks read only the stored strings and never load the article itself.
        return "article".equals(preferences.getString("last_operate_type", ""))
                && preferences.getString("last_operate_article_type", "").equals("read");

    }

    /** 上一次是否是听文章 */
    public boolean isLastOperateAudioArticle() {

        // Either "audio" or "tts" counts as listening; a missing type key reads as "" and so gives
        // false.
        return "article".equals(preferences.getString("last_operate_type", "")) &&
                (preferences.getString("last_operate_article_type", "").equals("audio") ||
                        preferences.getString("last_operate_article_type", "").equals("tts"));
    }

    /**
     * Returns null unless the last record is a book that BookHelper can still find.
     */
    public Book getLastBook() {
        Book book = null;
        if ("book".equals(preferences.getString("last_operate_type", ""))) {
            String bookId = preferences.getString("last_operate_book_id", "");
            book = BookHelper.getInstance().findBook(bookId);
        }
        return book;
    }


    /**
     * Returns null unless the last record is an article; the id is resolved through
     * ArticlePlaylistManager.
     */
    public Article getLastArticle() {
        Article article = null;
        if ("article".equals(preferences.getString("last_operate_type", ""))) {
            String articleId = preferences.getString("last_operate_article_id", "");
            article = ArticlePlaylistManager.getInstance().getArticleById(articleId);
        }
        return article;
    }

}
