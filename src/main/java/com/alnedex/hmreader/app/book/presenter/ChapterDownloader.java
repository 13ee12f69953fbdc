/*
 * Starts chapter downloads for a book, skipping chapters that already have cached or downloaded
 * audio at that index. Each request gets a ChapterDownloadCallback that reports back through this
 * object's view and listener. Saving the downloaded text to disk runs on a shared background
 * executor.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.callback.ChapterOrderCallback;
import com.alnedex.hmreader.app.book.callback.OrderResultCallback;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;
import com.alnedex.hmreader.common.cache.ContentFileManager;

public class ChapterDownloader {

    /**
     * Copied into every downloaded chapter by ChapterDownloadCallback; starts empty.
     */
    String code = "";

    private BookRemoteModel model = new BookRemoteModel();

    OrderResultCallback view;
    ChapterOrderCallback listener;

    public ChapterDownloader(OrderResultCallback view, ChapterOrderCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    public void downloadChapter(Book book, TextChapter textChapter, int chapterIndex) {
        String bookId = book.getBookId();
        final int chapterId = textChapter.getChapterId();
        String contentId = book.getContentId();
        String orderUrl = textChapter.getOrderUrl();
        // Both checks use the chapter index, not the chapter id. If either finds a file, the
        // method returns without calling the listener or the server.
        boolean hasCachedFile = ContentFileManager.getInstance().hasDownloadedAudio(bookId, chapterIndex);
        if(ContentFileManager.getInstance().hasCachedAudio(bookId, chapterIndex) || hasCachedFile){
            return;
        }
        if(listener != null){
            listener.onStart();
        }
        ChapterDownloadCallback callback = new ChapterDownloadCallback(this, chapterId, bookId, contentId, chapterIndex, book);
        model.getChapterWithOrder(bookId, contentId, chapterId, orderUrl, callback);
    }

    /**
     * The write runs asynchronously, so this returns before the file exists.
     */
    final void saveChapterToFile(String bookId, TextChapter textChapter) {
        Runnable task = new ChapterSaveTask(this, textChapter, bookId);
        CommonExecutor.execute(task);
    }
}
