/*
 * Manages Book rows in BookDao, where the visibility flag marks whether a book is on the shelf. It
 * also removes a book's audio download records, purchases, auto-buy settings and content folders
 * when the book is deleted. saveBook inserts or updates by bookId and, when the book was hidden,
 * prunes the other hidden books. deleteBooks deletes rows in one transaction, saves the book now
 * being listened to again as hidden, and starts a DeleteBookTask per remaining book to remove
 * files in the background. getInstance rebuilds the singleton while its DAO is null.
 */
package com.alnedex.hmreader.common.audio;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDao;
import com.alnedex.hmreader.app.bean.DaoSession;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.ListenBookRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookHelper {
    private static BookHelper instance;

    private BookDao bookDao;

    public static BookHelper getInstance() {
        // The helper is rebuilt while the DAO is null, so a call made after the session exists
        // gets a working instance.
        if (instance == null || instance.bookDao == null) {
            instance = new BookHelper();
        }
        return instance;
    }

    private BookHelper() {
        DaoSession session = DatabaseManager.getSession();
        if (session != null) {
            bookDao = session.getBookDao();
        }
    }

    /**
     * 存储
     */
    public void saveBook(Book book) {
        saveBook(book, false);
    }

    /**
     * 存储
     */
    public void saveBook(Book book, boolean bubbleException) {
        // Inserts or updates by bookId. Errors are swallowed unless bubbleException is true, in
        // which case they are rethrown wrapped in a RuntimeException.
        if (book == null) return;
        try {
            Book b2 = findBook(book.getBookId());
            if (b2 == null) {
                long current = System.currentTimeMillis();
                bookDao.insert(book);
                long now = System.currentTimeMillis();
                Logging.d("[SQLite]", "[BOOK] save book(" + book.getBookId() + ") cost " + (now - current) + "ms");
            } else {
                // The stored id is copied so the update targets the existing row.
                book.setId(b2.getId());
                // With bubbleException the DAO is called directly so a failure reaches the catch
                // below, because updateBook would catch and print it instead.
                if (bubbleException) {
                    bookDao.update(book);
                } else {
                    updateBook(book);
                }
            }

            // Checks the previously stored flag when a row existed, otherwise the new book's flag.
            // Example: removeFromShelf on a book stored as visible prunes nothing, while a second
            // removeFromShelf, when the stored copy is already hidden, deletes the other hidden
            // books.
            if (b2 != null ? !b2.isVisibility() : !book.isVisibility()) {
                deleteHiddenBooksExcept(book.getBookId());
            }
        } catch (Exception e) {
            if (bubbleException) {
                throw new RuntimeException("书籍加入书架数据库失败,书籍编号: " + book.getBookId(), e);
            }
        }
    }

    /**
     * 添加到书架
     */
    public void addToShelf(Book book) {
        if (book != null) {
            book.setVisibility(true);
            saveBook(book);
        }
    }

    /**
     * 将书本从书架移出
     */
    public void removeFromShelf(Book book) {
        if (book != null) {
            book.setVisibility(false);
            saveBook(book);
        }
    }

    /**
     * 删除除指定书籍外所有未显示的书籍
     */
    public void deleteHiddenBooksExcept(String exceptBookId) {
        // findHiddenBooksExcept returns null on error, and deleteBooks returns early on null.
        List<Book> gones = findHiddenBooksExcept(exceptBookId);
        deleteBooks(gones);
    }

    /**
     * 批量添加
     */
    public void saveBooks(List<Book> books) {
        try {
            // saveInTx inserts or updates all books in one transaction. Failures are only printed.
            bookDao.saveInTx(books);
            Logging.d("[SQLite]", "[BOOK] save books");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     */
    public void deleteBook(String bookId) {
        if (TextUtils.isEmpty(bookId)) return;
        try {
            Book book = findBook(bookId);
            if (book != null) {
                // Deletes the row only, without touching audio records or files.
                bookDao.delete(book);
            }
            Logging.d("[SQLite]", "[BOOK] delete");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除
     */
    public void deleteBooks(List<Book> books) {
        if (books == null) return;
        try {
            // Works on a copy so that removing the current listening book below never changes the
            // caller's list.
            List<Book> temp = new ArrayList<>(books);
            if (ListUtils.isEmpty(temp)) {
                return;
            }
            long current = System.currentTimeMillis();
            // Audio download records of these books are removed first, while the books can still
            // be matched by id.
            deleteAudioRecordsOf(temp);
            //从数据库和文件中清除
            int currListenBookIndex = -1;
            Book currListenBook = ListenBookRecord.getInstance().getListenBook();
            // The index of the last matching entry is kept, and it stays -1 when nothing is
            // playing or nothing matches.
            for (int i = 0; i < temp.size(); i++) {
                if (currListenBook != null && temp.get(i).getBookId().equals(currListenBook.getBookId())) {
                    currListenBookIndex = i;
                }
            }

            // All rows are deleted, including the book now being listened to, which is written
            // back as hidden just below.
            bookDao.deleteInTx(temp);
            //如果含有当前正在听的书, 将其以隐藏状态重新保存
            if (currListenBookIndex != -1) {
                Book currListenBook1 = temp.get(currListenBookIndex);
                if(currListenBook1 != null) {
                    currListenBook1.setVisibility(false);
                }
                // The row is already gone, so this inserts it as hidden, which also makes saveBook
                // prune the other hidden books.
                saveBook(currListenBook1);
            }


            // Removing the listening book here keeps its files, purchases and auto-buy data.
            // Example: for [A, B, C] with B playing, rows A, B and C are deleted, B is re-inserted
            // hidden, and tasks run for A and C only.
            if (currListenBookIndex != -1 && currListenBookIndex < temp.size()) {
                temp.remove(currListenBookIndex);
            }

            deleteBooksAsync(temp, null);
            Logging.d("[SQLite]", "[BOOK] delete books" + (System.currentTimeMillis() - current));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新
     *
     * @param book 用传入的数据替换表中与之对应的记录
     */
    public void updateBook(Book book) {
        try {
            long current = System.currentTimeMillis();
            bookDao.update(book);
            long now = System.currentTimeMillis();
            Logging.d("[SQLite]", "[BOOK] update book(" + book.getBookId() + ") cost " + (now - current) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据书籍编号查询
     *
     * @param bookId 书籍编号
     */
    public Book findBook(String bookId) {
        try {
            List<Book> result = null;
            long current = System.currentTimeMillis();
            result = bookDao.queryBuilder().where(BookDao.Properties.BookId.eq(bookId)).limit(1).list();
            long now = System.currentTimeMillis();
            Logging.d("[SQLite]", "[BOOK] query book (" + bookId + ") cost " + (now - current) + "ms");
            // Returns the first row for the id, or null when there is no match or the query fails.
            return result != null && result.size() >= 1 ? result.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Book> findHiddenBooksExcept(String exceptBookId) {
        List<Book> result = null;
        try {
            long current = System.currentTimeMillis();
            // The two where clauses are combined with AND: hidden books whose id differs from
            // exceptBookId.
            result = bookDao.queryBuilder()
                    .where(BookDao.Properties.Visibility.eq(false))
                    .where(BookDao.Properties.BookId.notEq(exceptBookId)).list();
            long now = System.currentTimeMillis();
            Logging.d("[SQLite]", "[BOOK] query gone book (" + result.size() + ") cost " + (now - current) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public List<Book> findShelfBooks() {
        return findVisibleBooks(false);
    }

    /**
     * Lists shelf books, most recently read first. On error it returns null, or throws when
     * bubbleException is true.
     */
    public List<Book> findVisibleBooks(boolean bubbleException) {
        List<Book> result = null;
        try {
            long current = System.currentTimeMillis();
            result = bookDao
                    .queryBuilder()
                    .where(BookDao.Properties.Visibility.eq(true))
                    .orderDesc(BookDao.Properties.LastReadTime)
                    .list();
            long now = System.currentTimeMillis();
            Logging.d("[SQLite]", "[BOOK] query where visibility = true cost " + (now - current) + "ms");
        } catch (Exception e) {
            if (bubbleException) {
                throw new RuntimeException("BookHelper::findAll异常", e);
            }
            result = null;
        }
        return result;
    }

    public boolean isOnShelf(String bookId) {
        boolean isBookOnBookShelf = true;
        try {
            long result = bookDao
                    .queryBuilder()
                    .where(BookDao.Properties.BookId.eq(bookId), BookDao.Properties.Visibility.eq(true))
                    .count();
            // True only if a visible row exists; a query failure counts as not on shelf.
            isBookOnBookShelf = result > 0;

        } catch (Exception e) {
            e.printStackTrace();
            isBookOnBookShelf = false;
        }
        return isBookOnBookShelf;
    }


    public boolean hasBooks(){
        // These two counts include hidden rows and have no try block, so DAO errors reach the
        // caller.
        long count = bookDao.queryBuilder().count();
        return count > 0;
    }

    public boolean existsBook(String bookId) {
        long count = bookDao.queryBuilder().where(BookDao.Properties.BookId.eq(bookId)).count();
        return count > 0;
    }

    public void deleteAudioRecordsOf(List<Book> books) {
        // Only visible audio records are checked, and a record matches when its outer id equals
        // the book id, whatever its outer type.
        List<AudioDownloadRecord> records = AudioDownloadManager.getInstance().queryByVisibility(true);
        for (int i = 0; i < records.size(); i++) {
            for (int j = 0; j < books.size(); j++) {
                if (books.get(j).getBookId().equals(records.get(i).getOuterId())) {
                    AudioDownloadHelper.getInstance().deleteRecordAndFiles(records.get(i));
                }
            }
        }
    }

    public void deleteBooksAsync(List<Book> books, ActionCallback<Void> callback) {
        for (int i = 0; i < books.size(); i++) {
            // Each book gets its own task, so a shared callback receives onStart, onFinish and a
            // result once per book.
            new DeleteBookTask(books.get(i), callback).execute();
        }
    }

    /**
     * 删除书籍资源文件任务类
     */
    private class DeleteBookTask extends AsyncTask<Void, Void, Boolean> {

        private Book book;
        private ActionCallback<Void> callback;

        DeleteBookTask(Book book, ActionCallback<Void> callback) {
            this.book = book;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Deletes purchases and auto-buy settings, then both content folders. The
            // non-short-circuit | makes both folder deletions run, and the task reports success if
            // either returned true.
            File dir = ContentFileManager.getInstance().getBookDirectory(book.getBookId());
            File legacyDir = ContentFileManager.getInstance().getLegacyContentDir(book.getBookId());
            PurchaseRecordManager.getInstance().deletePurchases(book.getBookId());
            AutoBuyInfoHelper.getInstance().deleteByBookId(book.getBookId());
            Logging.d("DeleteBookTask", "BOOKNAME = " + book.getName());
            return FileUtils.delete(dir) | FileUtils.delete(legacyDir);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            notifyResult(success);
        }

        /**
         * onFinish always comes before onResponse or onFailure. A failure is reported with code
         * "-3001" and the book_delete_err string.
         */
        protected void notifyResult(Boolean success) {
            if (callback != null) {
                callback.onFinish();
                if (success) {
                    callback.onResponse(null);
                } else {
                    callback.onFailure(new IflyException("-3001", HMApp.getInstance().getString(R.string.book_delete_err)));
                }
            }
        }
    }

    /**
     * Copies reading and listening progress, update status and visibility from the stored copy, so
     * saving the passed book afterwards does not reset its progress or shelf state. If no stored
     * copy exists, the book is left unchanged.
     */
    public void copyReadProgress(Book book) {
        //将已存储书籍的阅读进度复制到传入的书籍
        Book oldBook = BookHelper.getInstance().findBook(book.getBookId());
        if (oldBook != null) {
            int offset = oldBook.getReadTextChapterOffset();
            book.setReadType(oldBook.getReadType());
            book.setReadTextChapterId(oldBook.getReadTextChapterId());
            book.setReadTextChapterOffset(offset);
            book.setListenAudioChapterId(oldBook.getListenAudioChapterId());
            book.setLastReadTime(oldBook.getLastReadTime());
            book.setReadType(oldBook.getReadType());
            book.setUpdateStatus(oldBook.getUpdateStatus());
            book.setListenTime(oldBook.getListenTime());
            book.setVisibility(oldBook.getVisibility());
        }
    }
}
