/*
 * Provides the bookshelf's data operations: reading books kept on the device in the SQLite table
 * GuGuBook and in a folder of .info files, saving and deleting through BookHelper, and shelf
 * requests through RequestManager. The local queries are synchronous; loadBooks and the two Async
 * methods hand them to BookListTask, DatabaseQueryThread and FileQueryThread, which report through
 * an ActionCallback's onStart, onResponse and onFinish. The update check, progress upload and sync
 * first resolve a user ID with UserIdResolver, whose callback object then enqueues the request,
 * while fetchOnlineBooks and syncBookById enqueue directly.
 */
package com.alnedex.hmreader.app.bookshelf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookUpdateInfoWrapper;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.BookParser2;
import com.alnedex.hmreader.common.parser.BookShelfParser;
import com.alnedex.hmreader.common.parser.DownloadItemXmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookShelfModel {


    /**
     * ---------------------------------------------- 本地 ----------------------------------------------
     */
    public void loadBooks(ActionCallback<List<Book>> callback) {
        // Returns at once; BookListTask runs on CommonExecutor and reports BookHelper's shelf
        // books to the callback, which may be null.
        CommonExecutor.execute(new BookListTask(this, callback));
    }

    /**
     * 获取数据库中书目信息
     */
    final List<Book> queryDatabaseBooks() {
        Logging.d("aaa", "开始调用getDatabaseBookInfo");
        long start = System.currentTimeMillis();
        SQLiteDatabase db = null;

        // Stays null when the database or cursor is missing or the query throws, for example after
        // deleteDatabaseBooks has dropped the table; an empty table gives an empty list, and an
        // exception part way through the rows returns the books read so far.
        List<Book> books = null;

        // Opens the app-private iflytek.db, creating it if absent; a freshly created file has no
        // GuGuBook table, so the query throws and null is returned.
        db = HMApp.getInstance().openOrCreateDatabase("iflytek.db", Context.MODE_PRIVATE, null);

        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query("GuGuBook", null, null, null, null, null, null, null);
                if (cursor != null) {
                    books = new ArrayList<Book>();
                    while (cursor.moveToNext()) {
                        Book book = new Book();
                        book.setName(cursor.getString(cursor.getColumnIndex("contentname")));
                        book.setCoverUrl(cursor.getString(cursor.getColumnIndex("coverurl")));
                        // IDs from this table get the "jz_" prefix, so contentid "123" becomes
                        // "jz_123"; syncBookById strips it again before querying the server.
                        String bookId = "jz_" + cursor.getString(cursor.getColumnIndex("contentid"));
                        book.setBookId(bookId);
                        try {
                            // The read mode comes from listenlasttime when that column exists (0
                            // means reading, any other value listening), otherwise from the
                            // readtype string, where any value but "1", "2" or "3" means reading;
                            // with neither column the Book keeps its default, and any read error
                            // falls back to reading.
                            int index = cursor.getColumnIndex("listenlasttime");
                            if (index != -1) {
                                if (cursor.getInt(index) == 0) {
                                    book.setReadType(Book.BOOK_READ_TYPE_READ);
                                } else {
                                    book.setReadType(Book.BOOK_READ_TYPE_TTS);
                                }
                            } else {
                                index = cursor.getColumnIndex("readtype");
                                if (index != -1) {
                                    String readType = cursor.getString(index);
                                    if ("1".equals(readType)) {//读模式
                                        book.setReadType(Book.BOOK_READ_TYPE_READ);
                                    } else if ("2".equals(readType)) {//听模式
                                        book.setReadType(Book.BOOK_READ_TYPE_TTS);
                                    } else if ("3".equals(readType)) {//名人朗读
                                        book.setReadType(Book.BOOK_READ_TYPE_AUDIO);
                                    } else {
                                        book.setReadType(Book.BOOK_READ_TYPE_READ);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            book.setReadType(Book.BOOK_READ_TYPE_READ);
                        }

                        try {
                            // A missing nextreadtime column leaves the default last-read time,
                            // which buildProgressParams later sends as updateTime.
                            int index = cursor.getColumnIndex("nextreadtime");
                            if (index != -1) {
                                book.setLastReadTime(cursor.getLong(index));
                            }
                        } catch (Exception e) {
                        }

                        try {
                            int index = cursor.getColumnIndex("chapterindex");
                            if (index != -1) {
                                book.setReadTextChapterId(cursor.getInt(index));
                            }
                        } catch (Exception e) {
                        }

                        try {
                            // Unlike the columns above there is no -1 check, so a missing
                            // bookmarkoffset column relies on the catch and the offset keeps its
                            // default.
                            book.setReadTextChapterOffset(cursor.getInt(cursor.getColumnIndex("bookmarkoffset")));
                        } catch (Exception e) {
                        }

                        // Only shelfshow == 1 shows the book; any other value hides it, and a
                        // table without the column shows every book.
                        int index = cursor.getColumnIndex("shelfshow");
                        if (index != -1) {
                            int showed = cursor.getInt(index);
                            if (showed != 1) {
                                book.setVisibility(false);
                            } else {
                                book.setVisibility(true);
                            }
                        } else {
                            //默认可见
                            book.setVisibility(true);
                        }

                        // Fields with no column in this table get empty strings, zeros and false;
                        // queryFileBooks applies the same defaults.
                        book.setDescription("");
                        book.setWords("");
                        book.setAuthorId("");
                        book.setAuthor("");
                        book.setHomePage(false);
                        book.setAnchorId("");
                        book.setAnchorId("");
                        book.setAnchor("");
                        book.setSerialStatus("");
                        book.setFirstCategoryId("");
                        book.setFirstCategory("");
                        book.setSecondCategoryId("");
                        book.setSecondCategory("");
                        book.setThirdCategoryId("");
                        book.setThirdCategory("");

                        book.setLatestChapterName("");
                        book.setLatestChapterId(0);
                        book.setUpdateTime("");
                        book.setChapterUpdateTime("");
                        book.setLatestChapterCount(0);
                        book.setHasAudio(false);
                        book.setAudioUpdateTime("");
                        book.setAudioLatestChapterCount(0);

                        books.add(book);
                    }
                    Logging.d("aaa", "getDatabaseBookInfo: 关闭cursor");
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached whether or not the query threw, since the catch above swallows every
            // exception.
            db.close();
            Logging.d("aaa", "getDatabaseBookInfo: 关闭db");
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        Logging.d("BookShelfModel", "查询矩阵数据库的书本信息 time： " + time);
        Logging.d("aaa", "调用getDatabaseBookInfo完成");

        return books;
    }

    /**
     * Drops the whole GuGuBook table, so later queryDatabaseBooks calls return null; a missing
     * table or open failure is only printed, and the database is closed even when the DROP throws.
     */
    public void deleteDatabaseBooks() {
        try {
            Logging.d("aaa", "开始调用deleteDataBasesBook");
            SQLiteDatabase db = null;
            db = HMApp.getInstance().openOrCreateDatabase("iflytek.db", Context.MODE_PRIVATE, null);
            if (db != null) {
                try {
                    String sql = "DROP TABLE GuGuBook";
                    db.execSQL(sql);
                } finally {
                    Logging.d("aaa", "deleteDataBasesBook: 关闭db");
                    db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logging.d("aaa", "调用deleteDataBasesBook完成");
    }

    public void queryDatabaseBooksAsync(ActionCallback<List<Book>> callback) {
        // Starts a new DatabaseQueryThread per call; the callback gets onStart, onResponse with
        // queryDatabaseBooks' result, then onFinish through Dispatch.
        new DatabaseQueryThread(this, callback).start();
    }

    /**
     * 从文件夹中读取信息生成Book对象
     */
    final List<Book> queryFileBooks() {
        long startTime = System.currentTimeMillis();
        // Null when the info folder is missing or empty; a folder holding no readable .info files
        // gives an empty list.
        List<Book> books = null;
        String infoPath = ContentFileManager.getInstance().getDownloadInfoPath();
        File infoFile = new File(infoPath);
        if (infoFile.exists() && infoFile.listFiles().length > 0) {
            books = new ArrayList<>();
            File[] files = infoFile.listFiles();
            Arrays.sort(files, new FileComparator(this));
            for (File file : files) {
                // Subfolders and files without the .info suffix are skipped, and a file the parser
                // returns null for is left out.
                if (!file.isDirectory() && file.getName().endsWith(".info")) {
                    Book book = DownloadItemXmlParser.loadBookFromXml(null, file.getAbsolutePath());
                    if(book != null) {
                        // Every book found here is shown on the shelf; parsed author values are
                        // kept and only null ones become empty strings.
                        book.setVisibility(true);
                        book.setDescription("");
                        book.setWords("");
                        if(book.getAuthor() == null) {
                            book.setAuthor("");
                        }
                        if(book.getAuthorId() == null) {
                            book.setAuthorId("");
                        }
                        book.setHomePage(false);
                        book.setAnchorId("");
                        book.setAnchorId("");
                        book.setAnchor("");
                        book.setSerialStatus("");
                        book.setFirstCategoryId("");
                        book.setFirstCategory("");
                        book.setSecondCategoryId("");
                        book.setSecondCategory("");
                        book.setThirdCategoryId("");
                        book.setThirdCategory("");

                        book.setLatestChapterName("");
                        book.setLatestChapterId(0);
                        book.setUpdateTime("");
                        book.setChapterUpdateTime("");
                        book.setLatestChapterCount(0);
                        book.setHasAudio(false);
                        book.setAudioUpdateTime("");
                        book.setAudioLatestChapterCount(0);
                        books.add(book);
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        Logging.d("BookShelfModel", "查询矩阵文件夹保存的书籍信息 time: " + (endTime - startTime));
        return books;
    }

    /**
     * Removes the whole info folder, after which queryFileBooks returns null; errors are printed,
     * not thrown.
     */
    public void deleteFileBooks() {
        try {
            String infoPath = ContentFileManager.getInstance().getDownloadInfoPath();
            File infoFile = new File(infoPath);
            if (infoFile.exists()) {
                FileUtils.delDir(infoFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryFileBooksAsync(ActionCallback<List<Book>> callback) {
        new FileQueryThread(this, callback).start();
    }

    /**
     * Inserts only books whose IDs BookHelper does not hold yet, leaving existing ones unchanged,
     * unlike saveBook. A null list or any failure is printed and stops the loop, keeping the books
     * already saved.
     */
    public void saveBooks(List<Book> books) {
        try {
            for (int i = 0; i < books.size(); i++) {
                if (!BookHelper.getInstance().existsBook(books.get(i).getBookId())) {
                    BookHelper.getInstance().saveBook(books.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert-or-update by book ID: an unknown ID is saved, a known one updated; errors are
     * printed, not thrown.
     */
    public void saveBook(Book book) {
        try {
            if (!BookHelper.getInstance().existsBook(book.getBookId())) {
                BookHelper.getInstance().saveBook(book);
            } else {
                BookHelper.getInstance().updateBook(book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteBook(String bookId) {
        BookHelper.getInstance().deleteBook(bookId);
    }

    /**
     * 检查在线书籍的信息更新
     */
    public void checkBookUpdates(String bookIds, ActionCallback<BookUpdateInfoWrapper> callback) {
        // A blank ID string returns without any request or callback; otherwise the user ID is
        // resolved first and BookUpdateRequestCallback sends the request or reports the lookup
        // failure.
        if (!StringUtils.isBlank(bookIds)) {
            BookUpdateRequestCallback requestCallback = new BookUpdateRequestCallback(this, bookIds, callback);
            new UserIdResolver(requestCallback).resolveUserId();
        }
    }

    /**
     * 上传所有阅读进度
     */
    public void uploadAllReadProgress(ActionCallback callback) {
        // buildProgressParams(null) uses every shelf book except third-party novels; if none
        // remain it returns null and no upload or callback happens.
        uploadReadProgress(buildProgressParams(null), callback);
    }

    /**
     * 上传阅读进度
     *
     * @param params        参数
     * @param callback      结果回调
     */
    public void uploadReadProgress(Map<String, Object> params, ActionCallback callback) {
        // Null params end the call without touching the callback; otherwise
        // ReadProgressUploadCallback sends the upload once the user ID is resolved.
        if (null != params) {
            ReadProgressUploadCallback requestCallback = new ReadProgressUploadCallback(this, params, callback);
            new UserIdResolver(requestCallback).resolveUserId();
        }
    }

    /**
     * 获取服务端书籍
     */
    public void fetchOnlineBooks(ActionCallback<List<Book>> callback) {
        // Enqueued with no user ID lookup; BookShelfParser reads the "books" node of the response
        // for the callback.
        RequestManager.getInstance().enqueue(
                RequestBuilder.create()
                        .get()
                        .setUrl(UrlConfig.getShelfBooksUrl())
                        .setParser(BookShelfParser.class)
                        .setDataNodeName("books")
                        .setCallback(callback));
    }

    /**
     * 本地与服务端同步书籍
     */
    public void syncUserBooks(Map<String, Object> params, ActionCallback callback) {
        // Null params do nothing; otherwise BookSyncRequestCallback sends the request after the
        // user ID is resolved, or reports the lookup failure.
        if (params != null) {
            BookSyncRequestCallback requestCallback = new BookSyncRequestCallback(this, params, callback);
            new UserIdResolver(requestCallback).resolveUserId();
        }
    }

    /**
     * 构建上传进度的参数
     */
    public Map<String, Object> buildProgressParams(List<Book> books) {

        // Filled with flat keys updBooks[i].field, one group per book, where i is the book's
        // position in the list.
        Map<String, Object> params = new HashMap<>();

        // A null or empty argument means all shelf books minus null entries and third-party
        // novels, with null returned if the shelf is empty; a caller-supplied list is used as is,
        // without that filter.
        if (ListUtils.isEmpty(books)) {
            //过滤第三方小说
            books = new ArrayList<>();
            List<Book> listOriginal = BookHelper.getInstance().findShelfBooks();
            if (ListUtils.isEmpty(listOriginal)) {
                return null;
            } else {
                for (Book b : listOriginal) {
                    if (b != null && !b.isThirdNovel()) {
                        books.add(b);
                    }
                }
            }
        }

        // An empty list here means every shelf book was a third-party novel, so null is returned.
        if (books.size() == 0) {
            params = null;
        } else {
            for (int i = 0; i < books.size(); i++) {
                Book book = books.get(i);
                // Null entries add no keys but still use up an index, so a list [A, null, B] gives
                // updBooks[0] and updBooks[2].
                if (book != null) {
                    long progress;
                    String chapId;
                    int listened;
                    // Audio books report listenTime as progress; TTS, reading and any other read
                    // type report the chapter offset, with unknown types sent as reading.
                    // chapterId is the text chapter ID in every case.
                    if (book.getReadType() == Book.BOOK_READ_TYPE_AUDIO) {
                        listened = Book.BOOK_READ_TYPE_AUDIO;
                        progress = book.getListenTime();
                        chapId = String.valueOf(book.getReadTextChapterId());
                    } else if (book.getReadType() == Book.BOOK_READ_TYPE_TTS) {
                        listened = Book.BOOK_READ_TYPE_TTS;
                        progress = book.getReadTextChapterOffset();
                        chapId = String.valueOf(book.getReadTextChapterId());
                    } else {
                        chapId = String.valueOf(book.getReadTextChapterId());
                        listened = Book.BOOK_READ_TYPE_READ;
                        progress = book.getReadTextChapterOffset();
                    }
                    // Example: a TTS book at index 1 in chapter 12 at offset 340 yields
                    // updBooks[1].chapterId "12", updBooks[1].listened BOOK_READ_TYPE_TTS and
                    // updBooks[1].progress 340.
                    params.put("updBooks[" + i + "]" + ".bookId", book.getBookId());
                    params.put("updBooks[" + i + "]" + ".chapterId", chapId);

                    params.put("updBooks[" + i + "]" + ".listened", listened);
                    params.put("updBooks[" + i + "]" + ".progress", progress);

                    params.put("updBooks[" + i + "]" + ".updateTime", DateTimeUtil.millsToTime(book.getLastReadTime()));
                }
            }
        }

        return params;
    }

    /**
     * query book info by id
     *
     * @param callback return a singe Book instance if the operation is successful
     */
    public void syncBookById(String bookId, ActionCallback<Book> callback) {
        // Every "jz_" occurrence is removed and the result trimmed, so "jz_123" becomes "123";
        // that bare ID is both the syncBookId parameter and the data node BookParser2 reads. A
        // null ID throws here.
        if (bookId.contains("jz_")) {
            bookId = bookId.replace("jz_", "").trim();
        }
        RequestManager.getInstance().enqueue(
                RequestBuilder.create()
                        .get()
                        .setUrl(UrlConfig.getSyncHmBooksUrl())
                        .addParam("syncBookId", bookId)
                        .setParser(BookParser2.class)
                        .setDataNodeName(bookId)
                        .setCallback(callback));
    }

    /**
     * 版本兼容：更改已存在的下载文件夹。
     */
    public void renameBookDir(String oldBookId, String newBookId) {
        // Null IDs do nothing and equal IDs only log; any error is printed, not thrown.
        try {
            //组装文件夹并更名
            if (oldBookId != null && newBookId != null && !oldBookId.equals(newBookId)) {
                // Folders are looked up under /readApp, so files still under /guguread are found
                // only after renameLegacyDir has moved them.
                String path = ContentFileManager.getInstance().getExternalStoragePath() + "/readApp/download/content/";
                String oldFilePath = path;
                // An ID containing "_" uses its second underscore-separated part, so "jz_123" maps
                // to content/123 and "a_b_c" to content/b; an ID like "abc_" yields one part, the
                // index error is caught and nothing is renamed.
                if (oldBookId.contains("_")) {
                    String[] oldFile = oldBookId.split("_");
                    oldFilePath = path + oldFile[1];
                } else {
                    oldFilePath = path + oldBookId;

                }
                // The target is always hm_ plus the new ID, for example hm_456; an existing target
                // blocks the rename, so it is never overwritten.
                String newFilePath = path + "hm_" + newBookId;
                File oldFilename = new File(oldFilePath);
                File newFilename = new File(newFilePath);
                if (oldFilename.exists()) {
                    if (!newFilename.exists()) {
                        oldFilename.renameTo(newFilename);
                    } else {
                        Logging.d("shengli2", "changeNewBookIdFiledir 新文件已经存在.");
                    }
                }
            } else if (oldBookId != null && newBookId != null && oldBookId.equals(newBookId)) {
                Logging.d("shengli2", "changeNewBookIdFiledir 新文件名和旧文件名相同...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves external/guguread to external/readApp only when the old folder exists and the new one
     * does not; a blank external storage path returns early.
     */
    public void renameLegacyDir() {
        //重命名文件夹，适配旧版
        String externaPath = ContentFileManager.getInstance().getExternalStoragePath();
        if (StringUtils.isBlank(externaPath)) {
            return;
        }
        String oldPath = externaPath + "/guguread";
        File oldDir = new File(oldPath);
        if (oldDir.exists()) {
            //外部存储上面
            String newPath = ContentFileManager.getInstance().getExternalStoragePath() + "/readApp";
            File newDir = new File(newPath);
            if (!newDir.exists()) {
                oldDir.renameTo(newDir);
            }
        }
    }

}
