/*
 * Receives the result of a book-info request. When the result carries a non-blank site id, it
 * hands the original book and that id to the site-id callback; otherwise the chapter listener gets
 * a failure followed by a finish. Start and end events are ignored.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.book.callback.BookInfoLoadCallback;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;

class BookInfoCallback implements BookInfoLoadCallback {
    final ChapterRequest loader;
    final ChapterLoadCallback listener;
    final Book book;
    final ChapterRequest.SiteIdCallback siteCallback;

    BookInfoCallback(ChapterRequest loader, ChapterLoadCallback listener, Book book, ChapterRequest.SiteIdCallback siteCallback) {
        this.loader = loader;
        this.listener = listener;
        this.book = book;
        this.siteCallback = siteCallback;
    }

    @Override
    public void onLoadBookInfoStart() {}

    @Override
    public void onLoadBookInfoSuccess(BookDetailInfo bookDetailInfo, DiscountInfo discountInfo) {
        // The response counts as unusable if the detail, its book, or that book's site id is
        // missing or blank; only a usable one reaches siteCallback.
        boolean illegal = bookDetailInfo == null
                || bookDetailInfo.getBook() == null
                || StringUtils.isBlank(bookDetailInfo.getBook().siteId);
        if (!illegal) {
            String siteId = bookDetailInfo.getBook().siteId;
            // Passes the requested book, not the book from the response; only the site id is taken
            // from the response.
            siteCallback.onSiteIdResolved(book, siteId);
        } else {
            if (listener != null) {
                // Failure uses code "-9996" with the requested book's id in the message, then
                // onLoadFinish so the listener sees the load end.
                IflyException exception = new IflyException("-9996", "请求源信息失败:" + book.getBookId());
                listener.onLoadFailed(exception);
                listener.onLoadFinish();
            }
        }
    }

    @Override
    public void onLoadBookInfoFailure(IflyException e) {
        if (listener != null) {
            listener.onLoadFailed(e);
            listener.onLoadFinish();
        }
    }

    @Override
    public void onLoadBookInfoEnd() {}
}
