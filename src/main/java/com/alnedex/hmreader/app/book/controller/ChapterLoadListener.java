/*
 * Download-dialog callback that turns a download request into a DownloadTask2 for the page's
 * current book and starts it through DownloadManager. The dialog given at construction is
 * registered as the task's listener.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.download.DownloadManager;
import com.alnedex.hmreader.app.download.DownloadTask2;
import com.alnedex.hmreader.app.download.DownloadTaskFactory;

class ChapterLoadListener implements DownloadDialogFragment.DownloadCallback {

    final BookDetailPage controller;
    final DownloadDialogFragment loader;

    ChapterLoadListener(BookDetailPage controller, DownloadDialogFragment loader) {
        this.controller = controller;
        this.loader = loader;
    }

    /**
     * Choosing a chapter needs no action here; only the start of a download does work.
     */
    @Override
    public void onChapterChosen(TextChapter chapter) {
    }

    @Override
    public void onDownloadStart(TextChapter chapter, int type, DownloadDialogFragment loader1) {
        Logging.d("djtang", "start chapter : " + chapter.chapterId + ", count : " + type);
        // The type argument is passed through as the task type (it is logged as a count). The
        // dialog passed into this call is ignored; the one stored at construction gets the events.
        DownloadTask2 task = DownloadTaskFactory.createTask(controller.currentBook, chapter.getChapterId(), type);
        // If the factory returns null, nothing is started and the dialog receives no events.
        if (task != null) {
            task.addListener(loader);
            DownloadManager.getInstance().startDownload2(task);
        }
    }
}
