/*
 * Handles the reply to a query for ordered chapters made by ChapterOrderPresenter.purchaseChapter.
 * A non-null reply is tagged with the requested ids and recorded locally as a purchase for the
 * current user, then the view and the listener are both told of success. Failures reach both with
 * the exception.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.PurchaseRecordManager;

class PurchaseCallback extends ActionCallback<OrderChapterInfo> {

    final ChapterOrderPresenter presenter;
    final String chapterId;
    final String bookId;

    PurchaseCallback(ChapterOrderPresenter presenter, String chapterId, String bookId) {
        this.presenter = presenter;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    @Override
    public void onResponse(OrderChapterInfo data) {
        OrderChapterInfo orderChapterInfo = (OrderChapterInfo) data;
        deliverPurchase(orderChapterInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(presenter.view != null){
            presenter.view.onStart();
        }
    }

    public void deliverPurchase(OrderChapterInfo orderChapterInfo) {
        // A null reply skips the tagging and the record but is still passed to the view and the
        // listener.
        if (orderChapterInfo != null) {
            orderChapterInfo.chapterId = chapterId;
            orderChapterInfo.bookId = bookId;
        }
        if (presenter.view != null) {
            presenter.view.onSuccess(orderChapterInfo);
        }
        // The record is keyed by the current user id, the book id and the requested chapter id.
        if (orderChapterInfo != null) {
            // 保存购买记录
            PurchaseRecordInfo record = new PurchaseRecordInfo();
            record.setUserId(UserManager.getInstance().getUserId());
            record.setBookId(bookId);
            record.setChapterId(chapterId);
            PurchaseRecordManager.getInstance().savePurchase(record);
        }

        // The listener is told true even for a null reply, unlike OrderChapterCallback2, which
        // reports success only when exactly one chapter was ordered.
        if (presenter.listener != null) {
            presenter.listener.onOrderResult(true, orderChapterInfo, null);
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        if (presenter.view != null) {
            presenter.view.onError(exception);
        }

        if (presenter.listener != null) {
            presenter.listener.onOrderResult(false, null, exception);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(presenter.view != null){
            presenter.view.onFinish();
        }
    }
}
