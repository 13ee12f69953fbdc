/*
 * Relays book-info load events from BookInfoPresenter to the BookDetailPresenter's listener. The
 * exception is a successful load of a third-party novel, which is diverted into a site-update
 * lookup before the listener hears anything. The listener is read from presenter.listener at each
 * event, so a null listener drops the event. The MultiCallHandler is kept so that later requests
 * can join the handle the caller already holds.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.book.callback.BookInfoLoadCallback;

class BookDetailForwarder implements BookInfoLoadCallback {
    final BookDetailPresenter presenter;
    final MultiCallHandler callHandler;

    BookDetailForwarder(BookDetailPresenter presenter, MultiCallHandler callHandler) {
        this.presenter = presenter;
        this.callHandler = callHandler;
    }

    @Override
    public void onLoadBookInfoStart() {
        if (null != presenter.listener) {
            presenter.listener.onLoadBookInfoStart();
        }
    }

    @Override
    public void onLoadBookInfoSuccess(BookDetailInfo info, DiscountInfo discountInfo) {
        // For third-party novels the listener gets neither success nor end here;
        // SiteUpdateCompleteListener sends both once the site list is known.
        if (info != null && info.getBook() != null && info.getBook().isThirdNovel()) {
            presenter.loadSiteUpdates(info.getBook(), callHandler, info);
        } else {
            if (null != presenter.listener) {
                presenter.listener.onLoadBookInfoSuccess(info, discountInfo);
                presenter.listener.onLoadBookInfoEnd();
            }
        }
    }

    @Override
    public void onLoadBookInfoFailure(IflyException e) {
        if (null != presenter.listener) {
            presenter.listener.onLoadBookInfoFailure(e);
            presenter.listener.onLoadBookInfoEnd();
        }
    }

    /**
     * Left empty because this class emits onLoadBookInfoEnd itself after success or failure, or
     * leaves it to the third-party path.
     */
    @Override
    public void onLoadBookInfoEnd() {

    }
}
