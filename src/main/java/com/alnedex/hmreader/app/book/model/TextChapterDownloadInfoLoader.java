/*
 * Loads chapter download info for one page of a book and keeps a JSON cache file per page. Loading
 * always goes to the network: fetchDownloadInfo wraps the page in a ChapterUrlsQuery and lets
 * UserIdResolver supply the user id before the request is sent. saveDownloadInfo writes the
 * caller's response text to a file named after the page's chapter range, at most once per 15
 * minutes.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.util.FileUtils;
import com.alnedex.hmreader.app.bean.TextChapterDownloadInfo;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;
import com.alnedex.hmreader.common.base.HMApp;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TextChapterDownloadInfoLoader {

    public void loadDownloadInfo(final String userId, final String bookId, final int pageNum, final int pageSize, final ActionCallback<List<TextChapterDownloadInfo>> callback) {
        new File(getCacheFilePath(bookId, pageNum, pageSize)).lastModified();
        System.currentTimeMillis();
        // The user id sent with the request is the one UserIdResolver hands to
        // ChapterUrlsQuery.execute, not the userId argument.
        fetchDownloadInfo(userId, bookId, pageNum, pageSize, callback);
    }

    private void fetchDownloadInfo(final String userId, final String bookId, final int pageNum, final int pageSize, ActionCallback<List<TextChapterDownloadInfo>> callback) {
        ChapterUrlsQuery query = new ChapterUrlsQuery(this, bookId, pageNum, pageSize, callback);
        UserIdResolver resolver = new UserIdResolver(query);
        resolver.resolveUserId();
    }

    public void saveDownloadInfo(String bookId, int pageNum, int pageSize, String data) {
        String cacheFilePath = getCacheFilePath(bookId, pageNum, pageSize);
        long cacheFileLastModified = new File(cacheFilePath).lastModified();
        // Writes only when the file is missing (lastModified 0) or older than 900,000 ms.
        if (System.currentTimeMillis() - cacheFileLastModified > 15 * 60 * 1000) {
            try {
                FileUtils.writeDataToFile(cacheFilePath, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getCacheFilePath(String bookId, int pageNum, int pageSize) {
        File cacheRootDir = HMApp.getInstance().getExternalCacheDir();
        File cacheDir = new File(cacheRootDir, "http");
        if (!cacheDir.exists()) cacheDir.mkdirs();
        // pageNum is 1-based. For example, pageNum 2 with pageSize 50 gives start 51 and end 100,
        // so the file is "<bookId>_text_chapter_download_info_51_100.json".
        int startIndex = (pageNum - 1) * pageSize + 1;
        int endIndex = startIndex + pageSize - 1;
        String fileName = bookId + "_text_chapter_download_info_" + startIndex + "_" + endIndex + ".json";
        File downloadInfoFile = new File(cacheDir, fileName);
        return downloadInfoFile.getAbsolutePath();
    }
}
