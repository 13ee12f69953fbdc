/*
 * Turns the response to one chapter request into listener events. It stamps the requested ids and
 * index onto the returned chapter, then routes it to payment, to a text download through
 * ChapterFileCallback, or to failure. The ids, index and source are fixed at construction and
 * override what the response carried. Errors are split by code and source, and any attached cause
 * is also reported.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;
import com.alnedex.hmreader.common.util.ExceptionHandler;

class ChapterResponseCallback extends ActionCallback<TextChapter> {

    final Book book;
    final ChapterFetcher presenter;
    final ChapterLoader.ChapterLoadCallback listener;
    final int chapterIndex;
    final int chapterId;
    /**
     * The value "download" changes only how error code 6004 is handled in onFailure.
     */
    final String source;

    ChapterResponseCallback(ChapterFetcher presenter, ChapterLoader.ChapterLoadCallback listener, int chapterId,
                            Book book, int chapterIndex, String source) {
        this.presenter = presenter;
        this.listener = listener;
        this.chapterId = chapterId;
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.source = source;
    }

    @Override
    public void onResponse(TextChapter response) {
        fillChapter((TextChapter) response);
    }

    @Override
    public void onStart() {
        if (null != listener) {
            listener.onLoadStart();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // A null exception still produces onLoadFailed, with null as its argument.
        if (null == e) {
            if (null != listener) {
                listener.onLoadFailed(null);
            }
        } else {
            // Outside the "download" source, code 6004 goes to onChapterError with a placeholder
            // chapter. That chapter has empty text and carries the book ids, index, chapter id and
            // error code. Any other code, or 6004 during a download, goes to onLoadFailed.
            if (!"download".equals(source) && "6004".equals(e.getCode())) {
                if (listener != null) {
                    TextChapter chapter = new TextChapter("");
                    chapter.chapterIndex = String.valueOf(chapterIndex);
                    chapter.setBookId(book.bookId);
                    chapter.setContentId(book.contentId);
                    chapter.setCode(e.getCode());
                    chapter.setChapterId(chapterId);
                    listener.onChapterError(chapter);
                }
            } else {
                if (null != listener) {
                    listener.onLoadFailed(e);
                }
            }
            // Reported whichever branch ran above, but only when a cause is attached.
            if (null != e.getException()) {
                Exception exception = new Exception("[error.screen.blank]加载信息错误 \n", e.getException());
                ExceptionHandler.reportError("error.screen.blank", exception);
            }
        }
    }

    @Override
    public void onFinish() {
        // The base class's onFinish runs before the listener's onLoadFinish.
        super.onFinish();
        if (null != listener) {
            listener.onLoadFinish();
        }
    }

    public void fillChapter(TextChapter chapter) {
        // These setters overwrite the response's ids before any routing, so every branch below
        // delivers a chapter stamped with this request.
        chapter.setChapterId(chapterId);
        chapter.setContentId(book.contentId);
        chapter.setBookId(book.bookId);
        chapter.setChapterIndex(String.valueOf(chapterIndex));

        // An order URL takes priority: the chapter goes straight to onPayChapter even if a file
        // URL is also present.
        if (!StringUtils.isBlank(chapter.getOrderUrl())) {
            //需要支付购买，则直接回调，不需要下载并缓存文件
            if (null != listener) {
                listener.onPayChapter(chapter);
            }
        } else {
            if (StringUtils.isNotBlank(chapter.fileUrl)) {
                BookRemoteModel.downloadText(chapter.fileUrl, new ChapterFileCallback(this, chapter));
            } else {
                if (null != listener) {
                    // With neither URL, TextChapter.isPayChapter decides between onPayChapter and
                    // a 4001 failure; with a null listener nothing is reported.
                    if (TextChapter.isPayChapter(book, chapter)) {
                        listener.onPayChapter(chapter);
                    } else {
                        IflyException exception = new IflyException("4001", "服务端文本Url返回为空");
                        listener.onLoadFailed(exception);
                    }
                }
            }
        }
    }

}
