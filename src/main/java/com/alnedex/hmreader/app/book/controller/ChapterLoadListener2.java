/*
 * Handles callbacks from the download dialog. Choosing a non-null chapter adds it to the page
 * model and resets the book view's pages. Starting a download builds a task for the fragment's
 * book from the chapter id and count, attaches the fragment's download listener, hands it to the
 * download manager, and also loads the same chapter for display through ChapterLoader with a
 * ChapterPresenterCallback. If the factory returns null, neither the download nor the chapter load
 * happens.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;
import com.alnedex.hmreader.app.download.DownloadManager;
import com.alnedex.hmreader.app.download.DownloadTask2;
import com.alnedex.hmreader.app.download.DownloadTaskFactory;

/**
 * 下载对话框回调
 */
class ChapterLoadListener2 implements DownloadDialogFragment.DownloadCallback {
    
    final BookReadFragment fragment;
    
    ChapterLoadListener2(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChapterChosen(TextChapter data) {
        if (data != null) {
            fragment.pageModel.addChapter(data);
            fragment.bookView.resetPages();
        }
    }

    @Override
    public void onDownloadStart(TextChapter data, int version, DownloadDialogFragment dialog) {
        Logging.d("djtang", "start chapter : " + data.chapterId + ", count : " + version);
        DownloadTask2 task = DownloadTaskFactory.createTask(fragment.book, data.getChapterId(), version);
        if (task != null) {
            task.addListener(fragment.downloadTask);
            DownloadManager.getInstance().startDownload2(task);
            ChapterLoader.getInstance(fragment.getContext()).loadChapter(fragment.book, data.chapterId, "", NumberUtils.parseInt(data.chapterIndex, 1), new ChapterPresenterCallback(this));
        }
    }
}
