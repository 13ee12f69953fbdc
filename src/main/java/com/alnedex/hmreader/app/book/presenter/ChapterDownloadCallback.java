/*
 * Completes a chapter download started by ChapterDownloader. It stamps the downloaded text with
 * the ids the request was made for, wraps it in an OrderChapterInfo, and notifies the downloader's
 * view and listener before saving the text in the background. Failures go to both as well, after a
 * special case that gives the view a placeholder chapter. Lifecycle events go only to the view.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.config.BookSourceStore;

class ChapterDownloadCallback extends ActionCallback<TextChapter> {

    /**
     * The downloader's view, listener and code are read when each callback fires, not when this
     * object is built.
     */
    final ChapterDownloader downloader;
    final int chapterId;
    final String bookId;
    final String contentId;
    final int chapterIndex;
    final Book book;

    ChapterDownloadCallback(ChapterDownloader downloader, int chapterId, String bookId, String contentId, int chapterIndex, Book book) {
        this.downloader = downloader;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.contentId = contentId;
        this.chapterIndex = chapterIndex;
        this.book = book;
    }

    @Override
    public void onResponse(TextChapter data) {
        TextChapter textChapter = (TextChapter) data;
        onChapterDownloaded(textChapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(downloader.view != null){
            downloader.view.onStart();
        }
    }

    /**
     * Does nothing for a null chapter, so neither view nor listener hears of a success then. The
     * ids come from the request rather than the server reply, and the index is stored as text, so
     * index 3 becomes "3".
     */
    public void onChapterDownloaded(TextChapter textChapter) {
        if (textChapter != null) {
            textChapter.setChapterId(chapterId);
            textChapter.setBookId(bookId);
            textChapter.setContentId(contentId);
            textChapter.setChapterIndex(String.valueOf(chapterIndex));
            textChapter.setCode(downloader.code);

            OrderChapterInfo orderChapterInfo = new OrderChapterInfo();
            orderChapterInfo.bookId = bookId;
            orderChapterInfo.chapterId = String.valueOf(chapterId);
            orderChapterInfo.orderType = "1";
            orderChapterInfo.textChapter = textChapter;

            // The view sees the result before the listener, and both see it before the file save
            // is queued.
            if (downloader.view != null) {
                downloader.view.onSuccess(orderChapterInfo);
            }
            if (downloader.listener != null) {
                downloader.listener.onOrderResult(true, orderChapterInfo, null);
            }

            // 保存文件
            downloader.saveChapterToFile(bookId, textChapter);

            // With no order URL on the chapter, its catalog entry is looked up by chapter id in
            // the book's source. Unless that entry's fee type is "0", it is set to "2" and written
            // back; a missing entry is left alone.
            if (StringUtils.isBlank(textChapter.getOrderUrl())) {
                String bookSource = BookSourceStore.getBookSourceOf(book);
                TextChapterInfo textChapterInfo =
                        ChapterCatalogManager.getInstance().findChapterById(book, bookSource, chapterId);
                if (textChapterInfo != null && !"0".equals(textChapterInfo.getFeeType())) {
                    textChapterInfo.setFeeType("2");
                    ChapterCatalogManager.getInstance().updateChapterInfo(book, bookSource, textChapterInfo);
                }
            }
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        // Anything thrown while building the placeholder is swallowed so the error callbacks that
        // follow still run.
        try {
            // Starts empty so a null exception matches no special code and goes straight to the
            // error callbacks.
            String code = "";
            if (exception != null) {
                code = exception.getCode();
            }
            // For code "6004" the view first gets a success carrying an empty-text chapter with
            // the request's ids and that code, and then still receives onError below. The listener
            // sees only the failure.
            if ("6004".equals(code)) {
                OrderChapterInfo orderChapterInfo = new OrderChapterInfo();
                orderChapterInfo.bookId = bookId;
                orderChapterInfo.chapterId = String.valueOf(chapterId);
                orderChapterInfo.orderType = "1";

                TextChapter textChapter = new TextChapter("");
                textChapter.setBookId(bookId);
                textChapter.setContentId(contentId);
                textChapter.setCode(code);
                textChapter.setChapterId(chapterId);
                textChapter.setChapterIndex(String.valueOf(chapterIndex));

                orderChapterInfo.textChapter = textChapter;

                if (downloader.view != null) {
                    downloader.view.onSuccess(orderChapterInfo);
                }
            }
        } catch (Exception e) {
        }

        if (downloader.view != null) {
            downloader.view.onError(exception);
        }
        if (downloader.listener != null) {
            downloader.listener.onOrderResult(false, null, exception);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(downloader.view != null){
            downloader.view.onFinish();
        }
    }
}
