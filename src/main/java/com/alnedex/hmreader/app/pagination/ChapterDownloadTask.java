/*
 * Downloads plain-text chapters of a book into the chapter cache. prepareTasks clears the
 * collected list and asks BookChaptersPresenter for chapter info. ChapterInfoCallback then
 * requests download entries in pages, and ChapterListCallback gathers them into chapters, possibly
 * calling loadChapterInfo again, before it passes the list to startExecutor. Each entry becomes a
 * ChapterFileTask. That task succeeds at once if the cached file exists, copies the file from the
 * download directory if one is there, and otherwise fetches the URL with the shared client and
 * writes the encoded body to the cache.
 */
package com.alnedex.hmreader.app.pagination;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.iflytek.lab.util.AsyncConcurrentExecutor;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterDownloadInfo;
import com.alnedex.hmreader.app.book.callback.ChapterDownloadCallback;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.app.book.presenter.BookChaptersPresenter;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.util.ChapterEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChapterDownloadTask extends BookDownloadTask<TextChapterDownloadInfo> {
    /**
     * Entries gathered across paged requests. ChapterListCallback appends to this list and may
     * replace it with a subList trimmed to count.
     */
    List<TextChapterDownloadInfo> chapters;
    /**
     * Set by ChapterInfoCallback for each page of download entries it requests.
     */
    ChapterDownloadCallback chapterCallback;
    private TextChapterInfoCallback infoCallback;

    public ChapterDownloadTask(Book book, int startIndex, int count) {
        super(book, startIndex, count);
        chapters = new ArrayList<TextChapterDownloadInfo>();
    }

    @Override
    protected void prepareTasks() {
        // Clearing makes each run of prepareTasks collect from scratch instead of appending to an
        // earlier list.
        chapters.clear();
        Log.d("BookChapterTask", "1.startChapterIndex: = " + startIndex + ", count = " + count);
        loadChapterInfo(startIndex);
    }

    void loadChapterInfo(int startIndex) {
        // The start index passed here is the start of this page request, which may be later than
        // the task's startIndex. ChapterFilter keeps entries from this value on.
        infoCallback = new ChapterInfoCallback(this, startIndex);
        BookChaptersPresenter presenter = new BookChaptersPresenter(infoCallback);
        presenter.loadChapterInfo(book, true);
    }

    @Override
    protected AsyncConcurrentExecutor.AsyncTask createTask(TextChapterDownloadInfo info) {
        // Entries without a URL yield no task.
        if (info == null || StringUtils.isBlank(info.getChapterUrl())) {
            return null;
        }
        return new ChapterFileTask(book, info);
    }

    class ChapterFileTask implements AsyncConcurrentExecutor.AsyncTask {

        private Book book;
        private TextChapterDownloadInfo info;
        /**
         * The executor sets this through setOnTaskListener. Every completion path checks it for
         * null before reporting.
         */
        AsyncConcurrentExecutor.OnAsyncTaskListener listener;

        public ChapterFileTask(Book book, TextChapterDownloadInfo info) {
            this.book = book;
            this.info = info;
        }

        @Override
        public void execute() {
            Log.d("BookChapterTask", "正在下载: " + info.getChapterId());
            File chapterFile = chapterCacheFile();
            // A chapter already in the cache counts as a success without any copy or network work.
            boolean exists = chapterFile.exists();
            if (exists) {
                if (listener != null) {
                    listener.onExecuteComplete(true);
                }
                return;
            }
            //先看看下载目录里有没有该章节的文件
            File tempFile = chapterTempFile();
            // A file found there is copied on CommonExecutor rather than fetched, and
            // FileCopyRunnable reports the result.
            if (tempFile.exists()) {
                copyFile(tempFile, chapterFile);
            } else {
                downloadChapter();
            }
        }

        private File chapterCacheFile() {
            String path = ContentFileManager.getInstance().getCachedChapterFilePath(book.getBookId(), info.getChapterId(), false);
            return new File(path);
        }

        private File chapterTempFile() {
            String path = ContentFileManager.getInstance().getChapterFilePath(book.getBookId(), info.getChapterId(), false);
            return new File(path);
        }

        private void copyFile(final File tempFile, final File chapterFile) {
            CommonExecutor.execute(new FileCopyRunnable(this, tempFile, chapterFile));
        }

        private void downloadChapter() {
            final OkHttpClient httpClient = getHttpClient();
            Request.Builder builder = new Request.Builder();
            String url = info.getChapterUrl();

            // A non-HTTP URL fails the item at once without building a request. The OkHttp call is
            // enqueued, so execute returns before the body arrives and ChapterFetchCallback
            // reports later.
            if (StringUtils.isHttpUrl(url)) {
                builder.url(url);
                httpClient.newCall(builder.build()).enqueue(new ChapterFetchCallback(this));
            } else if (listener != null) {
                listener.onExecuteComplete(false);
            }
        }

        @Override
        public void stop() {
        }

        @Override
        public void setOnTaskListener(AsyncConcurrentExecutor.OnAsyncTaskListener listener) {
            this.listener = listener;
        }

        /**
         * Writes the body to the cache path after passing it through ChapterEncoder.encode. Blank
         * content, or any exception while encoding or writing, gives false, which the fetch
         * callback passes on as a failed item.
         */
        final boolean saveContent(String content) {
            boolean result = false;
            if (!StringUtils.isBlank(content)) {
                try {
                    String cachePath = ContentFileManager.getInstance().getCachedChapterFilePath(book.getBookId(), info.getChapterId(), true);
                    String decodeData = ChapterEncoder.encode(content);
                    FileUtils.writeDataToFile(cachePath, decodeData);
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }
}
