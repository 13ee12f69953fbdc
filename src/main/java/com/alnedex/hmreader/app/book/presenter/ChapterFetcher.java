/*
 * Loads one chapter for one callback, with no shared callback queue. fetchChapter tries the
 * ChapterRequest memory cache first, delivering through ChapterDeliverRunnable on the UI thread.
 * Next it tries a local chapter file, decoded on a background thread by OfflineChapterTask. Last
 * it goes to the network through BookRemoteModel and ChapterResponseCallback. Offline chapters
 * that load with content and are not pay chapters are put back into the ChapterRequest cache.
 * ChapterSaveTask writes a chapter's encoded HTML either to the shelf download path or to the
 * cache path, depending on whether the book is on the shelf.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.os.AsyncTask;
import android.os.Build;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;
import com.alnedex.hmreader.app.book.presenter.chapter.ChapterRequest;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.util.ChapterEncoder;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.io.File;

public class ChapterFetcher {

    private BookRemoteModel bookModel = new BookRemoteModel();

    /**
     * 下载的章节保存路径
     */
    private ContentFileManager downloadStorage = ContentFileManager.getInstance();

    /**
     * Returns the network CallHandler only on the network path; a memory hit or a local file
     * returns null.
     */
    public CallHandler fetchChapter(Book book, int chapterId, String catalogId, int chapterIndex, ChapterLoader.ChapterLoadCallback callback) {
        // The cache key is bookId, the literal "NULL" and chapterIndex as a string, which must
        // match the key used in putCachedChapter below.
        TextChapter chapter = ChapterRequest.getCachedChapter(book.getBookId(), "NULL", String.valueOf(chapterIndex));
        if (chapter != null) {
            if (callback != null) {
                // Even a cache hit is delivered by posting to the UI thread, so the callback runs
                // there whatever thread called fetchChapter.
                Dispatch.getInstance().postByUIThread(new ChapterDeliverRunnable(this, callback, chapter));
            } else {
                Logging.e("chapter_dev", "load chapter callback is null");
            }
            return null;
        } else if (ContentFileManager.getInstance().hasDownloadedAudio(book.bookId, chapterIndex) || ContentFileManager.getInstance().hasCachedAudio(book.bookId, chapterIndex)) {//本地已下载
            Logging.d("chapter_dev", "load downloaded chapter : " + chapterIndex);
            OfflineChapterTask offlineLoadTask = new OfflineChapterTask(book, callback);
            // executeOnExecutor exists only from Honeycomb on; the thread pool lets offline reads
            // run in parallel instead of on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The argument order bookId, chapterIndex, chapterId must match the casts in
                // doInBackground.
                offlineLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, book.bookId, chapterIndex, chapterId);
            } else {
                offlineLoadTask.execute(book.bookId, chapterIndex, chapterId);
            }
            return null;
        } else {
            return bookModel.loadChapter(book, chapterId, catalogId, chapterIndex, new ChapterResponseCallback(this, callback, chapterId, book, chapterIndex, catalogId));
        }
    }

    /**
     * Saves a chapter's HTML on a background thread and returns true only when the file was
     * written.
     */
    class ChapterSaveTask extends AsyncTask<Object, Void, Boolean> {

        private Book book;
        private TextChapter chapter;

        public ChapterSaveTask(Book book) {
            this.book = book;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return saveChapterToFile(params);
        }

        protected Boolean saveChapterToFile(Object... params) {
            // params[0] must be a TextChapter. It is kept in a field so that it stays available
            // after the background step.
            chapter = (TextChapter) params[0];
            if (ListUtils.hasNull(book, chapter)) {
                return false;
            }
            try {
                // The saved data is htmlText, not content, and a blank htmlText is not written.
                if (!StringUtils.isBlank(chapter.htmlText())) {
                    Logging.d("TTS_PAY", chapter.getChapterId() + " chapter ：" + chapter.htmlText());
                    // Books on the shelf go to the download path, and all others go to the cache
                    // path. A non-numeric chapter index fails in parseInt, and the catch below
                    // reports it and returns false.
                    if (BookHelper.getInstance().isOnShelf(chapter.getBookId())) {
                        FileUtils.writeDataToFile(downloadStorage.getChapterFilePath(chapter.getBookId(), Integer.parseInt(chapter.getChapterIndex()), true), ChapterEncoder.encode(chapter.htmlText()));
                    } else {
                        FileUtils.writeDataToFile(downloadStorage.getCachedChapterFilePath(chapter.getBookId(), Integer.parseInt(chapter.getChapterIndex()), true), ChapterEncoder.encode(chapter.htmlText()));
                    }
                    return true;
                } else {
                    Logging.d("TTS_PAY", chapter.getChapterId() + " chapter没有内容不缓存 ：");
                    return false;
                }
            } catch (Exception e) {
                ExceptionHandler.reportError("error.screen.blank", e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onSaved(result);
        }

        /**
         * An empty hook, called on the UI thread with the save result, for subclasses to override.
         */
        protected void onSaved(Boolean result) {
        }

    }

    /**
     * Reads a locally stored chapter file for a single callback.
     */
    private class OfflineChapterTask extends AsyncTask<Object, Void, TextChapter> {
        private Book book;
        private ChapterLoader.ChapterLoadCallback callback;

        OfflineChapterTask(Book book1, ChapterLoader.ChapterLoadCallback callback1) {
            book = book1;
            callback = callback1;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background read, so onLoadStart comes before any
            // outcome.
            super.onPreExecute();
            if (callback != null) {
                callback.onLoadStart();
            }
        }

        @Override
        protected TextChapter doInBackground(Object... params) {
            String bookId = (String) params[0];
            int chapterIndex = (Integer) params[1];
            int chapterId = (Integer) params[2];
            String filePath;
            // When both a cached and a downloaded file exist, the cached one is read.
            if (downloadStorage.hasCachedAudio(bookId, chapterIndex)) {
                filePath = downloadStorage.getCachedChapterFilePath(bookId, chapterIndex, true);
            } else {
                filePath = downloadStorage.getChapterFilePath(bookId, chapterIndex, true);
            }
            TextChapter chapter = null;
            try {
                File chapterFile = new File(filePath);
                // A missing or blank file is thrown as an exception, so every failure takes the
                // same path: report it, then return null.
                if (chapterFile.exists()) {
                    String text = FileUtils.readDataFromFile(filePath);
                    if (!StringUtils.isBlank(text)) {
                        String htmlText = ChapterEncoder.decode(text);
                        chapter = new TextChapter(htmlText);
                        chapter.setBookId(bookId);
                        chapter.setChapterId(chapterId);
                        chapter.setChapterIndex(String.valueOf(chapterIndex));
                    } else {
                        Logging.e("chapter_dev", "load downloaded chapter is empty : " + chapterIndex);
                        throw new Exception("\t[error.screen.blank]" + "章节文件内容为空 ");
                    }
                } else {
                    Logging.e("chapter_dev", "load downloaded chapter is not exist : " + chapterIndex);
                    throw new Exception("[error.screen.blank]" + "章节文件不存在 ");
                }
            } catch (Throwable e) {
                Logging.e("chapter_dev", "load downloaded chapter error : " + chapterIndex);
                ExceptionHandler.reportError("error.screen.blank", new Exception("\t[error.screen.blank]" + "阅读出现白屏2\n", e));
                chapter = null;
            }
            return chapter;
        }

        @Override
        protected void onPostExecute(TextChapter chapter) {
            deliverChapter(chapter);
        }

        /**
         * Runs on the UI thread. A null chapter becomes onLoadFailed(null) followed by
         * onLoadFinish.
         */
        protected void deliverChapter(TextChapter chapter) {
            if (chapter == null) {
                if (callback != null) {
                    callback.onLoadFailed(null);
                    callback.onLoadFinish();
                }
                return;
            }
            try {
                // Only non-pay chapters with content are put in the memory cache, so a later fetch
                // of a pay chapter does not hit the cache.
                if (!TextChapter.isPayChapter(book, chapter) && StringUtils.isNotBlank(chapter.content())) {
                    ChapterRequest.putCachedChapter(book.getBookId(), "NULL", chapter.getChapterIndex(), chapter);
                }
                // The inner try keeps an exception thrown by the callback from escaping after the
                // chapter has been cached.
                try {
                    if (callback != null) {
                        callback.onLoadSuccess(chapter);
                        callback.onLoadFinish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
