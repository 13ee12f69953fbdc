/*
 * Process-wide loader for the chapters being read, shared through getInstance. loadChapter first
 * checks an in-memory cache keyed by chapterId, which holds chapters of one book only and is
 * trimmed to about five entries. Otherwise it queues the callback under the key
 * bookId:chapterIndex and either reads a local file with OfflineLoadTask or asks the network with
 * ChapterCallback. Offline and downloaded results are delivered to the queued callbacks, after
 * which the key is removed. The set of downloaded chapter ids per book is loaded from
 * SharedPreferences when the loader is built and written back on saveDownloadInfo; HtmlSaveTask
 * adds to that set after it writes a chapter file.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.util.ChapterEncoder;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理章节的加载及缓存
 */
public class ChapterLoader {
    /**
     * Created on the first getInstance call; the context from that call is the one used to read
     * the stored download info.
     */
    private static ChapterLoader instance;
    /**
     * 本地已下载章节列表
     */
    ConcurrentHashMap<String, Set<Integer>> downloadedChapterIds = new ConcurrentHashMap<>();
    /**
     * key : bookId:章节的index value : 该章节对应的Listener列表
     */
    ConcurrentHashMap<String, List<ChapterLoadCallback>> loaderQueue = new ConcurrentHashMap<>();
    /**
     * 当前书籍的章节缓存
     */
    private SparseArray<TextChapter> chapterCache = new SparseArray<>();

    private BookRemoteModel bookModel = new BookRemoteModel();

    /**
     * 下载的章节保存路径
     */
    ContentFileManager downloadStorage = ContentFileManager.getInstance();

    /**
     * The download info is read in the background, so downloadedChapterIds may still be empty
     * right after construction.
     */
    private ChapterLoader(Context context) {
        CommonExecutor.execute(new DownloadInfoReader(this, context));
    }

    /**
     * 保存下载数据
     */
    public void saveDownloadInfo(Context context) {
        // Writing also runs in the background and snapshots downloadedChapterIds as it iterates.
        CommonExecutor.execute(new DownloadInfoWriter(this, context));
    }

    public static ChapterLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ChapterLoader(context);
        }
        return instance;
    }

    /**
     * 加载章节(添加到加载队列)
     *
     * @param book         要加载的章节所属于的书籍
     * @param callback     章节加载回调
     * @param chapterIndex 章节的index
     */
    public CallHandler loadChapter(Book book, int chapterId, String catalogId, int chapterIndex, ChapterLoadCallback callback) {
        TextChapter chapter = chapterCache.get(chapterId);
        // A hit needs the same bookId and a non-pay chapter, and it is delivered right away on the
        // caller's thread.
        if (chapter != null && book.bookId.equals(chapter.getBookId()) && !TextChapter.isPayChapter(book, chapter)) {
            if (callback != null) {
                callback.onLoadSuccess(chapter);
                callback.onLoadFinish();
            } else {
                Logging.e("chapter_dev", "load chapter callback is null");
            }
            return null;
        } else {
            // For example, book "b1" and index 3 give the key "b1:3".
            String key = book.bookId + ":" + chapterIndex;
            if (callback != null) {
                // An existing non-empty list is cleared, so only the newest callback for a key is
                // notified; an existing empty list is left as it is.
                if (loaderQueue.containsKey(key)) {
                    List<ChapterLoadCallback> chapterLoadCbs = loaderQueue.get(key);
                    if (!ListUtils.isEmpty(chapterLoadCbs)) {
                        chapterLoadCbs.clear();
                        chapterLoadCbs.add(callback);
                    }
                } else {
                    List<ChapterLoadCallback> chapterLoadCallbacks = new LinkedList<>();
                    chapterLoadCallbacks.add(callback);
                    loaderQueue.put(key, chapterLoadCallbacks);
                }
            } else {
                Logging.e("chapter_dev", "load chapter callback is null");
            }
            if (ContentFileManager.getInstance().hasDownloadedAudio(book.bookId, chapterIndex) || ContentFileManager.getInstance().hasCachedAudio(book.bookId, chapterIndex)) {//本地已下载
                Logging.d("chapter_dev", "load downloaded chapter : " + chapterIndex);
                OfflineLoadTask offlineLoadTask = new OfflineLoadTask(key);
                // API level 11 is Honeycomb, the first level with executeOnExecutor.
                if (Build.VERSION.SDK_INT >= 11) {
                    offlineLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, book.bookId, chapterIndex, chapterId);
                } else {
                    offlineLoadTask.execute(book.bookId, chapterIndex, chapterId);
                }
            } else {
                final String finalKey = key;
                // The callback also goes straight to ChapterCallback, which uses it for start,
                // finish, failure and pay events, while the downloaded text goes to the callbacks
                // queued under the key. The catalogId argument becomes ChapterCallback's bookId
                // field.
                return bookModel.loadChapter(book, chapterId, catalogId, chapterIndex, new ChapterCallback(this, callback, chapterId, book, chapterIndex, finalKey, catalogId));
            }
        }
        return null;
    }

    /**
     * Reads a local chapter file and reports to every callback queued under its key.
     */
    private class OfflineLoadTask extends AsyncTask<Object, Void, TextChapter> {
        private String cacheKey;

        OfflineLoadTask(String key) {
            cacheKey = key;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logging.d("chapter_dev", "onPreExecute >>> load offline chapter : " + cacheKey);
            // Runs on the UI thread, so every queued callback gets onLoadStart before the file is
            // read.
            List<ChapterLoadCallback> chapterLoadCbs = loaderQueue.get(cacheKey);
            if (!ListUtils.isEmpty(chapterLoadCbs)) {
                for (ChapterLoadCallback cb : chapterLoadCbs) {
                    if (cb != null) {
                        cb.onLoadStart();
                    }
                }
            }
        }

        @Override
        protected TextChapter doInBackground(Object... params) {
            Logging.d("chapter_dev", "doInBackground >>> load offline chapter : " + cacheKey);
            String bookId = (String) params[0];
            int chapterIndex = (Integer) params[1];
            int chapterId = (Integer) params[2];
            String filePath;
            // When both files exist, the cached one is read, the same rule ChapterFetcher uses.
            if (ChapterLoader.this.downloadStorage.hasCachedAudio(bookId, chapterIndex)) {
                filePath = ChapterLoader.this.downloadStorage.getCachedChapterFilePath(bookId, chapterIndex, true);
            } else {
                filePath = ChapterLoader.this.downloadStorage.getChapterFilePath(bookId, chapterIndex, true);
            }
            TextChapter chapter = null;
            try {
                File chapterFile = new File(filePath);
                // A missing or blank file is thrown, so every failure ends in the catch, which
                // reports it and returns null.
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
                        throw new Exception("\t[error.screen.blank]" + "章节文件内容为空 " + "bookId = " + bookId + "chapterId = " + chapterId + "\n");
                    }
                } else {
                    Logging.e("chapter_dev", "load downloaded chapter is not exist : " + chapterIndex);
                    throw new Exception("[error.screen.blank]" + "章节文件不存在 " + "bookId = " + bookId + "chapterId = " + chapterId + "\n");
                }
            } catch (Throwable e) {
                Logging.e("chapter_dev", "load downloaded chapter error : " + chapterIndex);
                ExceptionHandler.reportError("error.screen.blank", new Exception("\t[error.screen.blank]" + "阅读出现白屏1\n", e));
                chapter = null;
            }
            return chapter;
        }

        @Override
        protected void onPostExecute(TextChapter chapter) {
            try {
                Logging.d("chapter_dev", "onPostExecute >>> load offline chapter : " + cacheKey);
                // downloadedChapterIds is set when the loader is built, so only the chapter
                // decides this branch.
                if (chapter != null && downloadedChapterIds != null) {
                    if (!StringUtils.isBlank(chapter.content())) {
                        try {
                            if (ChapterLoader.this.loaderQueue != null) {
                                List<ChapterLoadCallback> chapterLoadCbs = ChapterLoader.this.loaderQueue.get(cacheKey);
                                if (!ListUtils.isEmpty(chapterLoadCbs)) {
                                    ChapterLoadCallback cb;
                                    // Each callback gets onLoadSuccess and then onLoadFinish; a
                                    // throwing callback stops the loop, and the catch below
                                    // swallows the exception.
                                    for (Iterator<ChapterLoadCallback> iterator = chapterLoadCbs.iterator(); iterator.hasNext(); ) {
                                        cb = iterator.next();
                                        if (cb != null) {
                                            cb.onLoadSuccess(chapter);
                                            cb.onLoadFinish();
                                        } else {
                                            Logging.e("chapter_dev", "load chapter callback is null :" + cacheKey);
                                        }
                                    }
                                } else {
                                    Logging.e("chapter_dev", "load chapter callbacks is empty : " + cacheKey);
                                }
                            } else {
                                Logging.e("chapter_dev", "mLoaderQueue is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The key is removed after delivery, even if a callback threw, so a later
                        // request for the same chapter starts a fresh queue.
                        ChapterLoader.this.loaderQueue.remove(cacheKey);
                        cacheChapter(chapter);
                    } else {
                        Logging.e("chapter_dev", "load downloaded chapter is empty : " + cacheKey);
                        // A decoded chapter with no content has its id dropped from the book's
                        // downloaded set.
                        downloadedChapterIds.get(chapter.getBookId()).remove(chapter.getChapterId());
                    }
                } else {
                    Logging.e("chapter_dev", "book cache or chapter is empty : " + cacheKey);
                    // Removing the key first hands back the waiting callbacks; each gets
                    // onLoadFailed(null) and then onLoadFinish.
                    List<ChapterLoadCallback> chapterLoadCbs = ChapterLoader.this.loaderQueue.remove(cacheKey);
                    if (!ListUtils.isEmpty(chapterLoadCbs)) {
                        for (ChapterLoadCallback cb : chapterLoadCbs) {
                            cb.onLoadFailed(null);
                            cb.onLoadFinish();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 当前正在阅读的本地或者在线书籍的章节管理
     *
     */
    void cacheChapter(TextChapter chapter) {
        // Chapters without content are never cached. The cache holds a single book: if its first
        // entry belongs to another book, it is cleared and then holds only the new chapter.
        try {
            if (chapter != null && !StringUtils.isBlank(chapter.content())) {
                //处理书籍信息
                if (chapterCache != null && chapterCache.size() > 0
                        && !chapterCache.valueAt(0).getBookId().equals(chapter.getBookId())) {
                    chapterCache.clear();
                    if (!StringUtils.isBlank(chapter.content())) {
                        chapterCache.put(chapter.getChapterId(), chapter);
                    }
                    return;
                }

                if (!StringUtils.isBlank(chapter.content())) {
                    chapterCache.put(chapter.getChapterId(), chapter);
                }

                //章节数量超过上限，清楚最远的
                if (chapterCache != null && chapterCache.size() > 5) {
                    // After an insert that takes the size above five, the id farthest from the new
                    // chapter is evicted, and on a tie the larger id goes. For example, with ids
                    // 1,2,3,4,5,9 and new chapter 4, the distances are 9-4=5 and 4-1=3, so 9 is
                    // removed. Each insert removes at most one entry, so the size goes back to
                    // five.
                    int maxValue = chapter.getChapterId();
                    int minValue = chapter.getChapterId();
                    for (int i = 0; i < chapterCache.size(); i++) {
                        int key = chapterCache.keyAt(i);
                        if (key > maxValue) {
                            maxValue = key;
                        }
                        if (key < minValue) {
                            minValue = key;
                        }
                    }
                    if (maxValue - chapter.getChapterId() >= chapter.getChapterId() - minValue) {
                        chapterCache.remove(maxValue);
                    } else {
                        chapterCache.remove(minValue);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * html章节保存线程
     *
     */
    class HtmlSaveTask extends AsyncTask<Object, Void, Boolean> {

        private Book book;
        private TextChapter chapter;

        public HtmlSaveTask(Book book1) {
            book = book1;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return saveChapterToFile(params);
        }

        protected Boolean saveChapterToFile(Object... params) {
            // params[0] must be a TextChapter; it is kept in a field because markDownloaded reads
            // it on the UI thread.
            chapter = (TextChapter) params[0];
            if (ListUtils.hasNull(book, chapter)) {
                return false;
            }
            try {
                if (!StringUtils.isBlank(chapter.htmlText())) {
                    Logging.d("TTS_PAY", chapter.getChapterId() + " chapter ：" + chapter.htmlText());
                    // Books on the shelf are written to the download path and all others to the
                    // cache path. A non-numeric chapter index fails in parseInt and is reported as
                    // an error.
                    if (BookHelper.getInstance().isOnShelf(chapter.getBookId())) {
                        FileUtils.writeDataToFile(ChapterLoader.this.downloadStorage.getChapterFilePath(chapter.getBookId(), Integer.parseInt(chapter.getChapterIndex()), true), ChapterEncoder.encode(chapter.htmlText()));
                    } else {
                        FileUtils.writeDataToFile(ChapterLoader.this.downloadStorage.getCachedChapterFilePath(chapter.getBookId(), Integer.parseInt(chapter.getChapterIndex()), true), ChapterEncoder.encode(chapter.htmlText()));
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
            markDownloaded(result);
        }

        /**
         * Records the chapterId only when the file was written and the chapter has content; the
         * book's set is created on the first id.
         */
        protected void markDownloaded(Boolean result) {
            if (Boolean.TRUE.equals(result) && chapter != null && !StringUtils.isBlank(chapter.content())) {
                if (downloadedChapterIds.containsKey(chapter.getBookId())) {
                    downloadedChapterIds.get(chapter.getBookId()).add(chapter.getChapterId());
                } else {
                    Set<Integer> chapterIds = new HashSet<>();
                    chapterIds.add(chapter.getChapterId());
                    downloadedChapterIds.put(chapter.getBookId(), chapterIds);
                }
            }
        }
    }

    /**
     * 获取章节数据监听
     *
     */
    public interface ChapterLoadCallback {
        void onLoadStart();

        void onLoadFinish();

        /**
         * 请求异常
         */
        void onLoadFailed(IflyException e);

        /**
         * 转化为txtChapter
         */
        void onLoadSuccess(TextChapter chapter);

        /**
         * ChapterCallback calls this with an empty chapter that carries the server code, for code
         * "6004".
         */
        void onChapterError(TextChapter chapter);

        /**
         * Called with a chapter that has an order URL, or that TextChapter.isPayChapter reports as
         * paid.
         */
        void onPayChapter(TextChapter chapter);
    }
}
