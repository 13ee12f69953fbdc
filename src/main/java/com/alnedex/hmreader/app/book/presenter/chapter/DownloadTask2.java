/*
 * Runs on the executor and makes sure a chapter's third-download file exists. If it already does,
 * success is reported; if only the cache file exists, that file is copied over. If neither exists,
 * the chapter is downloaded through fetchChapterFromNetwork, which reports through the same
 * callback and tag.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import android.util.Log;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.FileUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.io.File;
import java.io.IOException;

/**
 * 从已下载目录中复制到下载目录
 */
class DownloadTask2 implements Runnable {
    final ChapterLoader loader;
    final TextChapterInfo chapterInfo;
    final Object tag;
    final Book book;
    final String siteId;
    final ChapterLoader.LoadCallback callback;

    DownloadTask2(ChapterLoader loader, TextChapterInfo chapterInfo, Object tag, Book book, String siteId, ChapterLoader.LoadCallback callback) {
        this.loader = loader;
        this.chapterInfo = chapterInfo;
        this.tag = tag;
        this.book = book;
        this.siteId = siteId;
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.d("download", "infoid=" + chapterInfo.getChapterId() + ", tag=" + tag);
        File markerFile = ContentFileManager.getInstance().getThirdDownloadChapterFile(book.getBookId(), this.siteId, chapterInfo.getChapterId());
        // The third-download file takes precedence; the cache file is only consulted when it is
        // absent.
        if (markerFile == null || !markerFile.exists()) {
            File chapterFile = ContentFileManager.getInstance().getCachedChapterFile(book.getBookId(), this.siteId, chapterInfo.getChapterId());
            if (chapterFile != null && chapterFile.exists()) {
                Runnable notification = null;
                // copySuccess starts true and is cleared only by an IOException, so exactly one of
                // NotifyCopied or NotifyCopyFailed is posted.
                boolean copySuccess = true;
                try {
                    FileUtils.copy(chapterFile, markerFile);
                } catch (IOException e) {
                    copySuccess = false;
                    notification = new NotifyCopyFailed(this);
                }
                if (copySuccess) {
                    notification = new NotifyCopied(this);
                }
                // Both local outcomes are posted to the UI thread after 50 ms; the download branch
                // instead reports whenever its response arrives.
                Dispatch.getInstance().postDelayedByUIThread(notification, 50);
                return;
            } else {
                // 缓存文件不存在，则从网络下载
                loader.fetchChapterFromNetwork(book, this.siteId, chapterInfo, callback, tag);
            }
        } else {
            Dispatch.getInstance().postDelayedByUIThread(new NotifyCached(this), 50);
        }
    }
}
