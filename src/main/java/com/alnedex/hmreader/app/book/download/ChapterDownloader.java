/*
 * Downloads the text of a run of chapters for one book, one chapter at a time, and saves each into
 * the content cache. download checks storage and that no run for the book is active, then a
 * PrefetchTask on an executor creates an instance and calls startDownload. The chapter list is
 * fetched in pages of 100 through ChapterDownloadPresenter, whose onSuccess picks the chapter.
 * Each chapter is fetched over HTTP with the shared OkHttpClient, and ChapterFetchCallback then
 * calls downloadNext to advance. The run ends in finishDownload or abortDownload, which post a
 * listener callback to the UI thread, remove the book from pendingDownloads and report statistics.
 */
package com.alnedex.hmreader.app.book.download;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.TextChapterDownloadInfo;
import com.alnedex.hmreader.app.book.callback.ChapterDownloadCallback;
import com.alnedex.hmreader.app.book.presenter.ChapterDownloadPresenter;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.util.ChapterEncoder;
import com.alnedex.hmreader.common.util.EventStatistics;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

public class ChapterDownloader implements ChapterDownloadCallback {
    /**
     * Built once by initHttpClient, which PrefetchTask calls before startDownload; fetchByUrl
     * relies on that order.
     */
    private static OkHttpClient client;
    /**
     * Keyed by book id. An entry is added in startDownload and removed when the run ends; download
     * uses it to refuse a second run for a book that is still downloading.
     */
    private static Map<String, ChapterDownloader> pendingDownloads = new HashMap<>();

    /**
     * Held weakly, so the downloader does not keep the listener alive; callbacks are dropped once
     * the listener is collected.
     */
    WeakReference<DownloadListener2> listenerRef;
    String bookId;
    int chapterTotal;
    /**
     * Zero-based count of chapters handled in this run, compared with chapterTotal - 1 to end the
     * run.
     */
    int batchIndex;
    /**
     * Current chapter number, 1-based with 100 chapters per list page.
     */
    int chapterIndex;
    /**
     * Incremented by ChapterFetchCallback for every HTTP response, whatever its status.
     */
    int downloadedCount;

    private TextChapterDownloadInfo currentChapter;
    private boolean isVt9Book;

    /**
     * Recorded in statistics as flag "0" with a listener and "1" without.
     */
    private boolean hasListener;
    private boolean isStopped;
    private List<TextChapterDownloadInfo> chapterList;
    boolean isDownloading;
    private ChapterDownloadPresenter chapterListPresenter;

    ChapterDownloader() {
        this.chapterListPresenter = new ChapterDownloadPresenter(this);
    }

    static void initHttpClient() {
        if (ChapterDownloader.client == null) {
            synchronized (ChapterDownloader.class) {
                if (ChapterDownloader.client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30L, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    builder.readTimeout(30L, TimeUnit.SECONDS);
                    ChapterDownloader.client = builder.build();
                }
            }
        }
    }

    /**
     * Returns silently when storage is low, the count is zero or the book is already downloading.
     * Otherwise onDownloadStart runs on the caller's thread before the background work begins.
     */
    public static void download(String bookId, int chapterNum, int downloadChapterNum, DownloadListener2 listener) {
        boolean hasEnoughStorageSpace = FileUtils.hasEnoughStorageSpace();
        if (!hasEnoughStorageSpace) return;
        if (downloadChapterNum == 0) return;
        ChapterDownloader downloader = pendingDownloads.get(bookId);
        if (downloader != null && downloader.isDownloading) return;
        if (listener != null) {
            listener.onDownloadStart(downloadChapterNum);
        }
        CommonExecutor.execute(new PrefetchTask(downloadChapterNum, bookId, chapterNum, listener));
    }

    private void abortDownload() {
        if (listenerRef != null && listenerRef.get() != null) {
            Dispatch.getInstance().postDelayedByUIThread(new DownloadFailedTask(this), 0);
        }

        pendingDownloads.remove(bookId);
        isDownloading = false;
        // Setting isStopped makes any later downloadNext return at once.
        isStopped = true;
        reportDownloadStats();
    }

    private void finishDownload() {
        if (listenerRef != null && listenerRef.get() != null) {
            Dispatch.getInstance().postDelayedByUIThread(new DownloadCompleteTask(this), 0);
        }

        pendingDownloads.remove(bookId);
        isDownloading = false;
        isStopped = true;
        reportDownloadStats();
    }

    private void reportDownloadStats() {
        // No statistics event is sent when no chapter got a response.
        if (downloadedCount == 0) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("EVENT_AUDIO_BOOK_ID", bookId);
        map.put("EVENT_DOWNLOAD_CHAPTER_NUM", String.valueOf(downloadedCount));
        map.put("EVENT_DOWNLOAD_CHAPTER_FLAG", hasListener ? "0" : "1");
        EventStatistics.onEvent("EVENT_DOWNLOAD_CHAPTER", map);
    }

    final void saveChapterFile(String content, boolean isSuccessful) {
        // Writes only non-blank content from a successful response, into the file for the current
        // chapterIndex. A write failure is printed and the run continues.
        if (StringUtils.isBlank(content)) return;
        if (!isSuccessful) return;
        try {
            // isVt9Book selects between the two path lookups on ContentFileManager.
            FileUtils.writeDataToFile(isVt9Book ?
                            ContentFileManager.getInstance().getChapterFilePath(bookId, chapterIndex, true) :
                            ContentFileManager.getInstance().getCachedChapterFilePath(bookId, chapterIndex, true),
                    ChapterEncoder.encode(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void downloadNext() {
        if (isStopped) return;
        // Progress is posted before advancing, so each handled chapter produces one progress
        // callback.
        Dispatch.getInstance().postDelayedByUIThread(new ProgressNotifyTask(this), 0);

        // With chapterTotal 3, batchIndex takes the values 0, 1 and 2, and the run finishes after
        // the third chapter.
        if (batchIndex >= chapterTotal - 1) {
            finishDownload();
            return;
        }
        batchIndex++;
        chapterIndex++;
        // the chapter list comes in pages of 100; load the next page on crossing into it
        if (batchIndex > 0 && chapterIndex % 100 == 1) {
            // Example: chapterIndex moves from 100 to 101, so loadChapterList asks for page 2, and
            // its onSuccess continues with prepareChapter.
            loadChapterList();
        } else {
            prepareChapter();
        }
    }

    private void prepareChapter() {
        // Turns chapterIndex into a position in the current page: 101 gives 0, 150 gives 49 and
        // 200 gives 99.
        int index = chapterIndex % 100;
        if (index == 0) {
            index = 99;
        } else {
            index--;
        }
        if (chapterList != null && chapterList.size() > index) {
            currentChapter = chapterList.get(index);
        } else {
            // A page too short for the position ends the whole run as complete.
            finishDownload();
            return;
        }

        if (currentChapter != null) {
            // chapterIndex takes the chapter id from the list, so the page arithmetic that follows
            // relies on ids matching the 1-based numbering.
            chapterIndex = currentChapter.getChapterId();
        }

        // When the chapter's file is already present it is skipped without being counted.
        if (!isVt9Book) {
            if (!ContentFileManager.getInstance().hasCachedAudio(bookId, chapterIndex)) {
                fetchCurrentChapter();
            } else {
                downloadNext();
            }
        } else {
            if (!ContentFileManager.getInstance().hasDownloadedAudio(bookId, chapterIndex)) {
                fetchCurrentChapter();
            } else {
                downloadNext();
            }
        }
    }

    private void fetchCurrentChapter() {
        // A chapter without a URL is skipped, and the run moves on.
        if (currentChapter == null || StringUtil.isBlank(currentChapter.getChapterUrl())) {
            downloadNext();
        } else {
            fetchByUrl(currentChapter.getChapterUrl());
        }
    }

    final void startDownload(String bid, int cid, int num, DownloadListener2 listener) {
        hasListener = listener != null;
        bookId = bid;
        listenerRef = new WeakReference<>(listener);
        chapterIndex = cid;
        chapterTotal = num;
        isDownloading = true;
        // isVt9Book is set from BookHelper's shelf check. It chooses which files are checked in
        // prepareChapter and written in saveChapterFile.
        isVt9Book = BookHelper.getInstance().isOnShelf(bookId);
        // The entry is registered before the list loads, so download refuses another run for this
        // book from here on.
        pendingDownloads.put(bookId, this);

        loadChapterList();

        try {
            // A statistics failure is printed and does not stop the run.
            EventStatistics.logWordsDownloadRange(bookId, "1", String.valueOf(chapterTotal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadChapterList() {
        String uid = UserManager.getInstance().getUserId();
        // Chapters 1 to 100 map to page 1, and 101 maps to page 2.
        int pageNum = (chapterIndex - 1) / 100 + 1;
        chapterListPresenter.downloadChapters(uid, bookId, pageNum, 100);
    }

    private void fetchByUrl(String url) {
        Request.Builder builder = new Request.Builder();

        // A URL that is not HTTP is skipped. Otherwise the request is queued, and its result
        // arrives in ChapterFetchCallback on an OkHttp thread.
        if (StringUtils.isHttpUrl(url)) {
            builder.url(url);
            Request request = builder.build();
            client.newCall(request).enqueue(new ChapterFetchCallback(this));
        } else {
            downloadNext();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(List<TextChapterDownloadInfo> data) {
        if (!ListUtils.isEmpty(data)) {
            chapterList = data;
            prepareChapter();
        } else {
            // An empty page ends the run as complete, not failed.
            finishDownload();
        }
    }

    @Override
    public void onError(IflyException e) {
        // Only chapter-list errors abort the run; a failed chapter fetch just moves on to the next
        // chapter.
        ExceptionHandler.reportError("error.download.chapters", new Exception(e == null ? "" : e.toString()));
        abortDownload();
    }

    @Override
    public void onFinish() {

    }
}
