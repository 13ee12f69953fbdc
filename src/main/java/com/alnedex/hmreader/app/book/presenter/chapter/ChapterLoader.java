/*
 * Loads chapter HTML from a chapter's URL in two modes. requestChapter serves a reader: a
 * background task parses a locally stored file, and if that is absent or fails it returns to the
 * UI thread to start an OkHttp call. That response is parsed and saved, results reach a
 * ChapterLoadCallback on the UI thread, and the call is kept in the returned handler. loadChapter
 * and prefetchChapter only make sure a raw file is on disk, by copying the cache file or
 * downloading, and report to a LoadCallback by tag. The user agent is a static shared by all
 * instances.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.AsyncNetworkHandler;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.io.File;

/**
 * 加载章节数据
 */
public class ChapterLoader {

    /**
     * Client for the download path only; startChapterCall takes RequestManager's client directly
     * instead.
     */
    private OkHttpClient client;
    /**
     * Chooses the file saveChapterData writes: true means the third-download file, false the cache
     * file. loadChapter sets it to true for the rest of this instance's life.
     */
    boolean cacheEnabled;
    /**
     * Shared by all instances; filled by UserAgentInitializer on the UI thread, or by the fixed
     * fallback in getUserAgent if that runs while it is still blank.
     */
    static String userAgent;

    /**
     * Result of the file-only paths, identified by the caller's tag; the Notify runnables call it
     * on the UI thread.
     */
    public interface LoadCallback {
        void onSuccess(Object tag);

        void onFailure(Object tag);
    }

    public ChapterLoader() {
        this(false);
    }

    public ChapterLoader(boolean cacheEnabled) {
        this(null, cacheEnabled);
    }

    /**
     * A null client falls back to RequestManager's. The user-agent lookup is posted rather than
     * run here because it builds a WebView, which needs the UI thread.
     */
    public ChapterLoader(OkHttpClient client, boolean cacheEnabled) {
        this.client = client;
        if (this.client == null) {
            this.client = RequestManager.getInstance().getOkHttpClient();
        }
        this.cacheEnabled = cacheEnabled;
        Dispatch.getInstance().postByUIThread(new UserAgentInitializer(this));
    }

    public void loadChapter(final Book book, String siteId, final TextChapterInfo chapterInfo, final LoadCallback callback, Object tag) {
        // With a missing book or chapter info, or a blank site id, the callback fails at once on
        // the caller's thread and no task starts.
        boolean isVerify = book != null && !StringUtils.isBlank(siteId) && chapterInfo != null;
        if (!isVerify) {
            if (callback != null) {
                callback.onFailure(tag);
            }
            return;
        }
        // From here on, downloads on this instance are saved as third-download files, including
        // later saves made through requestChapter.
        this.cacheEnabled = true;
        // The file checks, the copy and any download start happen in DownloadTask2 on the
        // executor.
        CommonExecutor.execute(new DownloadTask2(this, chapterInfo, tag, book, siteId, callback));
    }

    /**
     * 先读本地缓存，没有再从网络请求
     *
     */
    public CallHandler requestChapter(final Book book, final SourceSite site, final TextChapterInfo chapterInfo, final ChapterLoadCallback listener) {
        // Stays null when the inputs fail the check; the caller then gets null and no callback at
        // all.
        AsyncNetworkHandler handler = null;
        boolean isVerify = chapterInfo != null && site != null && chapterInfo != null;
        if (isVerify) {
            handler = new AsyncNetworkHandler();
            Runnable backtrack = new FetchTask(this, book, site, chapterInfo, listener, handler);
            // The FetchTask runs only if the local read finds no usable file or fails; the handler
            // receives its Call only after that.
            loadLocalThen(book, site, chapterInfo, listener, backtrack);
        }

        return handler;
    }

    /**
     * 预下载
     *
     */
    public void prefetchChapter(final Book book, final String siteId, final TextChapterInfo chapterInfo) {
        // Skips the download if either the cache file or the third-download file exists. These
        // checks run on the calling thread, and the null callback with tag 0 means no result is
        // reported.
        File chapterFile = ContentFileManager.getInstance().getCachedChapterFile(book.getBookId(), siteId, chapterInfo.getChapterId());
        File markFile = ContentFileManager.getInstance().getThirdDownloadChapterFile(book.getBookId(), siteId, chapterInfo.getChapterId());
        boolean cached = chapterFile != null && chapterFile.exists() || markFile != null && markFile.exists();
        if (!cached) {
            fetchChapterFromNetwork(book, siteId, chapterInfo, null, 0);
        }
    }

    /**
     * Without a URL only the callback's failure is signaled; otherwise ChapterResponseCallback
     * saves the response to disk.
     */
    final void fetchChapterFromNetwork(final Book book, final String siteId, final TextChapterInfo chapterInfo, LoadCallback callback, Object tag) {
        String chapterUrl = chapterInfo.getUrl();
        if (StringUtils.isBlank(chapterUrl)) {
            if (callback != null) callback.onFailure(tag);
        } else {
            // Removing and then adding the header leaves exactly one User-Agent value on the
            // request.
            Request request = new Request.Builder()
                    .url(chapterUrl)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", getUserAgent())
                    .build();
            client.newCall(request).enqueue(new ChapterResponseCallback(this, callback, tag, book, siteId, chapterInfo));
        }
    }

    final Call startChapterCall(final Book book, final SourceSite site, final TextChapterInfo chapterInfo, final ChapterLoadCallback listener) {
        Call chapterCall = null;
        String url = chapterInfo.getUrl();
        if (StringUtils.isBlank(url)) {
            if (listener != null) {
                // The message appends the blank url itself.
                listener.onLoadFailed(new IflyException("-9999", "服务端返回的目录中,url为空: " + url));
                listener.onLoadFinish();
            }
        } else {
            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", getUserAgent())
                    .build();
            chapterCall = RequestManager.getInstance().getOkHttpClient().newCall(request);
            // onLoadStart is sent before enqueuing so it precedes any result; for a blank URL the
            // listener gets failure and finish but never start.
            if (listener != null) listener.onLoadStart();
            chapterCall.enqueue(new ChapterHttpCallback(this, listener, site, book, chapterInfo));
        }
        // Null when the URL is blank, so FetchTask then stores a null call in the handler.
        return chapterCall;
    }

    private void loadLocalThen(final Book book, final SourceSite site, final TextChapterInfo chapterInfo, final ChapterLoadCallback listener, final Runnable backtrack) {
        CommonExecutor.execute(new LocalLoadTask(this, site, book, chapterInfo, listener, backtrack));
    }

    void saveChapterData(byte[] data, Book book, String siteId, int chapterId, boolean isNew) {
        // isNew picks the third-download file, otherwise the cache file; both callers pass
        // cacheEnabled.
        File chapterFile = isNew ? ContentFileManager.getInstance().getThirdDownloadChapterFile(book.getBookId(), siteId, chapterId)
                : ContentFileManager.getInstance().getCachedChapterFile(book.getBookId(), siteId, chapterId);
        FileUtils.writeDataToFile(chapterFile, data);
    }

    void notifyError(String code, String desc, Exception e, ChapterLoadCallback listener) {
        IflyException exception = new IflyException(code, desc);
        // The original exception is attached as the cause. The listener is notified on the UI
        // thread because this is called from OkHttp and executor threads.
        exception.setException(e);
        Dispatch.getInstance().postByUIThread(new NotifyErrorTask(this, listener, exception));
    }

    /**
     * 获取当前的userAgent
     */
    private static String getUserAgent() {
        // Fixed mobile browser string, used when the WebView value is not there yet or could not
        // be read.
        if (StringUtils.isBlank(userAgent)) {
            userAgent = "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) "
                    + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Mobile "
                    + "Safari/537.36";
        }
        return userAgent;
    }

}
