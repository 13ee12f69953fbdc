/*
 * Saves, finds and deletes the source info of a book through BookSrcInfoDao, keyed by bookId.
 * Saving looks up an existing row by bookId and either inserts or updates it under that row's id.
 * Deleting a book's source info finds the row first and then removes it. The singleton is rebuilt
 * while its DAO is null, in the same way as the other helpers here.
 */
package com.alnedex.hmreader.common.audio;

import android.util.Log;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSrcInfo;
import com.alnedex.hmreader.app.bean.BookSrcInfoDao;
import com.alnedex.hmreader.app.bean.DaoSession;

import java.util.List;

public class BookSrcInfoHelper {

    private static BookSrcInfoHelper instance;

    private BookSrcInfoDao bookSrcInfoDao;

    public static BookSrcInfoHelper getInstance() {
        if (instance == null || instance.bookSrcInfoDao == null) {
            instance = new BookSrcInfoHelper();
        }
        return instance;
    }

    /**
     * With no session the DAO stays null. The resulting exceptions are caught, so calls return
     * null or do nothing, except that the saves and deletes with bubbleException true rethrow.
     */
    private BookSrcInfoHelper() {
        DaoSession session = DatabaseManager.getSession();
        if (session != null) {
            bookSrcInfoDao = session.getBookSrcInfoDao();
        }
    }

    /**
     * 存储
     */
    public void saveBookSrcInfo(BookSrcInfo bookSrcInfo) {
        saveBookSrcInfo(bookSrcInfo, false);
    }

    /**
     * 存储
     */
    public void saveBookSrcInfo(BookSrcInfo bookSrcInfo, boolean bubbleException) {
        if (bookSrcInfo == null) return;
        try {
            // An update reuses the stored id so the existing row is replaced rather than a second
            // one added.
            BookSrcInfo b2 = findByBookId(bookSrcInfo.getBookId());
            if (b2 == null) {
                bookSrcInfoDao.insert(bookSrcInfo);
            } else {
                bookSrcInfo.setId(b2.getId());
                bookSrcInfoDao.update(bookSrcInfo);
            }
        } catch (Exception e) {
            // Without bubbleException a failed save is silently dropped.
            if (bubbleException) {
                throw new RuntimeException("书籍来源信息加入数据库失败,书籍编号: " + bookSrcInfo.getBookId(), e);
            }
        }
    }

    /**
     * 根据书籍id查询来源信息
     */
    public BookSrcInfo findByBookId(String bookId) {
        try {
            // The query is limited to one row; each row returned is logged before the first is
            // handed back.
            List<BookSrcInfo> list = bookSrcInfoDao.
                    queryBuilder().where(BookSrcInfoDao.Properties.BookId.eq(bookId)).limit(1).list();
            for (BookSrcInfo info : list) {
                Log.d("BookSrcInfo", info.toString());
            }
            // Null when nothing matches or the query fails.
            return list != null && list.size() >= 1 ? list.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新
     */
    public void updateBookSrcInfo(BookSrcInfo bookSrcInfo) {
        try {
            bookSrcInfoDao.update(bookSrcInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除来源信息
     */
    public void deleteBookSrcInfo(BookSrcInfo bookSrcInfo) {
        deleteBookSrcInfo(bookSrcInfo, false);
    }

    /**
     * 删除来源信息
     */
    public void deleteBookSrcInfo(BookSrcInfo bookSrcInfo, boolean bubbleException) {
        // A null argument is ignored. Delete errors are rethrown only when bubbleException is
        // true.
        if (bookSrcInfo != null) {
            try {
                bookSrcInfoDao.delete(bookSrcInfo);
            } catch (Exception e) {
                if (bubbleException) {
                    throw new RuntimeException("删除书籍来源信息失败: " + bookSrcInfo.getBookId(), e);
                }
            }
        }
    }

    public void deleteBookSrcInfoOf(Book book) {
        if (book != null) {
            // Reads the book's bookId field directly and does nothing if the book has no stored
            // source info.
            BookSrcInfo info = findByBookId(book.bookId);
            if (info != null) {
                deleteBookSrcInfo(info);
            }
        }
    }

    public void deleteBookSrcInfos(List<Book> books) {
        // Null or empty lists are ignored; each book is handled on its own, with errors swallowed.
        if (!ListUtils.isEmpty(books)) {
            for (Book book : books) {
                deleteBookSrcInfoOf(book);
            }
        }
    }
}
