/*
 * Turns the network response for one chapter request made by ChapterLoader into
 * ChapterLoadCallback events. A response is first stamped with this request's ids. It is then
 * either reported as a pay chapter, or has its body text downloaded from fileUrl through
 * DownloadedChapterCallback, which reads this object's loader, book, cacheKey and callback, or is
 * reported as failed. On failure the code picks among onChapterError, a placeholder onLoadSuccess
 * when downloaded audio exists, and onLoadFailed, while onStart and onFinish forward to
 * onLoadStart and onLoadFinish.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.util.ExceptionHandler;

class ChapterCallback extends ActionCallback<TextChapter> {
    final ChapterLoader loader;
    final ChapterLoader.ChapterLoadCallback callback;
    final int chapterId;
    final Book book;
    final int chapterIndex;
    /**
     * Key of the form bookId:chapterIndex into loader.loaderQueue; DownloadedChapterCallback uses
     * it to find and then remove the queued callbacks.
     */
    final String cacheKey;
    /**
     * ChapterLoader passes its catalogId argument here, and onFailure compares this value with
     * "download".
     */
    final String bookId;

    ChapterCallback(ChapterLoader chapterLoader, ChapterLoader.ChapterLoadCallback chapterLoadCallback,
                           int chapterId, Book book, int chapterIndex, String key, String bookId) {
        loader = chapterLoader;
        callback = chapterLoadCallback;
        this.chapterId = chapterId;
        this.book = book;
        this.chapterIndex = chapterIndex;
        cacheKey = key;
        this.bookId = bookId;
    }

    @Override
    public void onResponse(TextChapter response) {
        handleChapter((TextChapter) response);
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onLoadStart();
        }
    }

    /**
     * A non-blank orderUrl wins over fileUrl. So a chapter that has both is reported through
     * onPayChapter and its text is never downloaded.
     */
    public void handleChapter(TextChapter chapter) {
        // The ids come from the request, not the response, so callers and caches see the ids they
        // asked for.
        chapter.setChapterId(chapterId);
        chapter.setContentId(book.contentId);
        chapter.setBookId(book.bookId);
        chapter.setChapterIndex(String.valueOf(chapterIndex));
        if (!StringUtils.isBlank(chapter.getOrderUrl())) {
            //payChapter
            if (callback != null) {
                callback.onPayChapter(chapter);
            }
        } else if (StringUtils.isNotBlank(chapter.fileUrl)) {
            // The download is asynchronous, and on success the chapter goes to the callbacks
            // queued under cacheKey, not straight to this callback.
            BookRemoteModel.downloadText(chapter.fileUrl, new DownloadedChapterCallback(this, chapter));
        } else if (callback != null) {
            if (TextChapter.isPayChapter(book, chapter)) {
                callback.onPayChapter(chapter);
            } else {
                // Code "4001" marks a response that is neither a pay chapter nor carries a text
                // URL.
                IflyException exception = new IflyException("4001", "服务端文本Url返回为空");
                callback.onLoadFailed(exception);
            }
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        // A null exception is still passed on as onLoadFailed(null), so the listener always gets a
        // failure event.
        if (exception == null) {
            if (this.callback != null) {
                this.callback.onLoadFailed((IflyException) null);
            }
        } else {
            // Code "6004" gives an empty chapter carrying that code through onChapterError, unless
            // this request's bookId field is "download".
            if (!"download".equals(bookId) && "6004".equals(exception.getCode())) {
                if (callback != null) {
                    TextChapter txtChapter = new TextChapter("");
                    txtChapter.chapterIndex = String.valueOf(chapterIndex);
                    txtChapter.setBookId(book.bookId);
                    txtChapter.setContentId(book.contentId);
                    txtChapter.setCode(exception.getCode());
                    txtChapter.setChapterId(chapterId);
                    callback.onChapterError(txtChapter);
                }
            } else {
                if (callback != null) {
                    // If the chapter's audio is already downloaded, an empty placeholder chapter
                    // is reported as success instead of a failure.
                    if (ContentFileManager.getInstance().hasDownloadedAudio(book.bookId, chapterIndex)) {
                        TextChapter textChapter = new TextChapter("");
                        textChapter.chapterIndex = String.valueOf(chapterIndex);
                        textChapter.setBookId(book.bookId);
                        textChapter.setContentId(book.contentId);
                        textChapter.setCode(exception.getCode());
                        textChapter.setChapterId(chapterId);
                        callback.onLoadSuccess(textChapter);
                    } else {
                        callback.onLoadFailed(exception);
                    }
                }
            }
            // The inner cause is reported after any of the branches above, but only when the
            // exception wraps one.
            if (exception.getException() != null) {
                ExceptionHandler.reportError("error.screen.blank", new Exception("[error.screen.blank]: 加载信息错误\n", exception.getException()));
            }
        }
    }

    @Override
    public void onFinish() {
        // onLoadFinish is called after the base class finishes, so it comes last in the listener's
        // sequence.
        super.onFinish();
        if (callback != null) {
            callback.onLoadFinish();
        }
    }
}
