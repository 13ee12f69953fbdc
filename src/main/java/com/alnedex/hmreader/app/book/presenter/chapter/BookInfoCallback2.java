/*
 * Turns the result of a book-detail load into a site lookup for a waiting SiteCallback. If the
 * loaded book has a stored source id, the presenter fetches that site with empty results allowed.
 * If there is no book, no id, or the load fails, the callback receives a null site.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.book.callback.BookInfoLoadCallback;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.common.config.BookSourceStore;

class BookInfoCallback2 implements BookInfoLoadCallback {

    final ChapterLoadPresenter presenter;
    final ChapterLoadPresenter.SiteCallback callback;

    BookInfoCallback2(ChapterLoadPresenter presenter, ChapterLoadPresenter.SiteCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onLoadBookInfoStart() {

    }

    @Override
    public void onLoadBookInfoEnd() {

    }

    @Override
    public void onLoadBookInfoSuccess(BookDetailInfo detailInfo, DiscountInfo discountInfo) {
        String siteId = null;
        if (detailInfo != null && detailInfo.getBook() != null) {
            siteId = BookSourceStore.getBookSourceOf(detailInfo.getBook());
        }
        // A blank id covers both a missing book and a book with no recorded source, and both give
        // a null site instead of a fetch.
        if (StringUtils.isBlank(siteId)) {
            callback.onSiteResolved(null);
        } else {
            // Passing true makes an empty or failed site fetch still reach the callback as null,
            // instead of becoming a chapter error.
            presenter.fetchSiteList(siteId, callback, true);
        }
    }

    @Override
    public void onLoadBookInfoFailure(IflyException exception) {
        callback.onSiteResolved(null);
    }

}
