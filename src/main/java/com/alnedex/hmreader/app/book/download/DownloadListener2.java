/*
 * Callbacks for a chapter download run. onDownloadStart runs on the caller's thread; the others
 * run on the UI thread.
 */
package com.alnedex.hmreader.app.book.download;

public interface DownloadListener2 {

    void onProgress(String bookId, int totalSize, int downloadedSize, int chapterIndex, int reason);

    void onDownloadStart(int chapterNums);

    void onDownloadFailed();

    void onDownloadComplete();
}
