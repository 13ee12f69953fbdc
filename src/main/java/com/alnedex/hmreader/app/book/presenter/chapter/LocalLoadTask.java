/*
 * Tries to serve requestChapter from disk on the executor. It prefers the cache file, falls back
 * to the third-download file, then reads and parses a non-empty file with the site's parser and
 * posts the chapter to the UI thread. A miss, an empty file, a null parse result or any exception
 * instead posts the backtrack runnable, which starts the network request.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.FileUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.io.File;

class LocalLoadTask implements Runnable {
    final ChapterLoader loader;
    final SourceSite site;
    final Book book;
    final TextChapterInfo chapterInfo;
    final ChapterLoadCallback listener;
    final Runnable backtrack;

    LocalLoadTask(ChapterLoader loader, SourceSite site, Book book, TextChapterInfo chapterInfo, ChapterLoadCallback listener, Runnable backtrack) {
        this.loader = loader;
        this.site = site;
        this.book = book;
        this.chapterInfo = chapterInfo;
        this.listener = listener;
        this.backtrack = backtrack;
    }

    @Override
    public void run() {
        try {
            String siteId = String.valueOf(site.siteId);
            File cachedFile = ContentFileManager.getInstance().getCachedChapterFile(book.getBookId(), siteId, chapterInfo.getChapterId());
            // The fallback is taken only if the cache file is missing; an empty cache file is kept
            // and then fails the length check below, so the third-download file is not tried in
            // that case.
            if (cachedFile == null || !cachedFile.exists()) {
                cachedFile = ContentFileManager.getInstance().getThirdDownloadChapterFile(book.getBookId(), siteId, chapterInfo.getChapterId());
            }
            boolean cacheExists = cachedFile != null && cachedFile.exists() && cachedFile.length() > 0;
            if (cacheExists) {
                byte[] htmlData = FileUtils.readFile(cachedFile);
                TextChapter chapter = site.parseHtml(htmlData, book, chapterInfo);
                if (chapter != null) {
                    Dispatch.getInstance().postByUIThread(new NotifyLocalParsed(this, chapter));
                } else {
                    // Thrown only to reach the catch below, so a null parse result goes to the
                    // network just like a missing file.
                    throw new RuntimeException("解析第三方html出来的数据为空");
                }
            } else {
                // 缓存文件不存在，则从网络下载
                Dispatch.getInstance().postByUIThread(backtrack);
            }
        } catch (Exception e) {
            // 从网络下载
            Dispatch.getInstance().postByUIThread(backtrack);
        }
    }
}
