/*
 * Reads and deletes chapter catalog rows in TEXT_CHAPTER_INFO for ChapterCatalogManager, which
 * uses this package-private store as the tier it moves catalogs out of. Rows are selected by book
 * id, an IsVT9 flag stored as "1" or "0", and a site id in which blank becomes "".
 */
package com.alnedex.hmreader.common.audio;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.DaoSession;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapterInfoDao;

import java.util.ArrayList;
import java.util.List;

public class TextChapterStore {

    private static TextChapterStore instance;

    private TextChapterInfoDao chapterDao;

    private TextChapterStore() {
        DaoSession session = DatabaseManager.getSession();
        if (session != null) {
            chapterDao = session.getTextChapterInfoDao();
        }
    }

    /**
     * The DAO is fetched again on each call while it is null, so an earlier failure to open the
     * database does not stay cached.
     */
    static TextChapterStore getInstance() {
        if (instance == null) {
            instance = new TextChapterStore();
        }
        if (instance.chapterDao == null) {
            DaoSession session = DatabaseManager.getSession();
            if (session != null) {
                instance.chapterDao = session.getTextChapterInfoDao();
            }
        }
        return instance;
    }

    /**
     * Deletes with raw SQL through the session's database rather than through chapterDao. A blank
     * book id returns early, and any error, including a null session, ends in the catch and is
     * only logged.
     */
    void deleteCatalog(String bookId, boolean isVT9, String siteId) {
        if (StringUtils.isBlank(bookId)) {
            return;
        }
        try {
            siteId = nullToEmpty(siteId);
            long start = System.currentTimeMillis();
            String sql = "delete from TEXT_CHAPTER_INFO where " + TextChapterInfoDao.Properties.BookId.columnName +
                    "=? AND "+TextChapterInfoDao.Properties.IsVT9.columnName+"=? AND "+TextChapterInfoDao.Properties.SiteId.columnName+"=?";
            Object[] args = new Object[]{bookId, isVT9 ? "1" : "0",siteId};
            DatabaseManager.getSession().getDatabase().execSQL(sql, args);
            long end = System.currentTimeMillis();
            Logging.d("[SQLite]", "[TEXT_CHAPTER_INFO] delete book's text catalog (bookId:" + bookId + ") cast " + (end - start) + "ms");
        } catch (Exception e) {
            Logging.e("[SQLite]", "[TEXT_CHAPTER_INFO] delete book's text catalog (bookId:" + bookId + ") failed: " + e);
        }
    }

    /**
     * Blank site ids become "" so they match the rows for books that ChapterCatalogManager keys
     * with "".
     */
    private static String nullToEmpty(String str) {
        return StringUtils.isBlank(str) ? "" : str;
    }

    /**
     * Returns null for a blank book id or on an exception, an empty list when the DAO is missing,
     * and otherwise the matching rows.
     */
    List<TextChapterInfo> queryCatalog(String bookId, boolean isVT9, String siteId) {
        List<TextChapterInfo> chapters = null;
        if (StringUtils.isBlank(bookId)) {
            return chapters;
        }
        try {
            siteId = nullToEmpty(siteId);
            long start = System.currentTimeMillis();
            chapters = new ArrayList<TextChapterInfo>();
            if (chapterDao != null) {
                chapters = chapterDao.queryBuilder()
                        .where(TextChapterInfoDao.Properties.BookId.eq(bookId),
                                TextChapterInfoDao.Properties.IsVT9.eq(isVT9 ? "1" : "0"),
                                TextChapterInfoDao.Properties.SiteId.eq(siteId))
                        .list();
                long end = System.currentTimeMillis();
                Logging.d("[SQLite]", "[TEXT_CHAPTER_INFO] query book's text catalog (bookId:" + bookId + ") cast " + (end - start) + "ms");
            } else {
                Logging.e("storedev", "dao is null");
            }
        } catch (Exception e) {
            chapters = null;
        }
        return chapters;
    }

}
