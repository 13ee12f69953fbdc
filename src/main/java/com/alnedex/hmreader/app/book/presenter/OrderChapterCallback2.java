/*
 * Handles the reply to a single chapter order from ChapterOrderPresenter. It tags the reply with
 * the requested book and chapter ids and, when the reply reports one ordered chapter, saves a
 * local purchase record for the current user. It then notifies the listener and the view.
 * Lifecycle events go to the view, and errors go to both the view and the listener.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.audio.PurchaseRecordManager;

class OrderChapterCallback2 extends ActionCallback<OrderChapterInfo> {

    final ChapterOrderPresenter presenter;
    final TextChapter chapter;
    final String chapterId;
    final String bookId;

    OrderChapterCallback2(ChapterOrderPresenter presenter, TextChapter chapter, String chapterId, String bookId) {
        this.presenter = presenter;
        this.chapter = chapter;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    @Override
    public void onResponse(OrderChapterInfo data) {
        OrderChapterInfo orderChapterInfo = (OrderChapterInfo) data;
        deliverOrder(orderChapterInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(presenter.view != null){
            presenter.view.onStart();
        }
    }

    public void deliverOrder(OrderChapterInfo orderChapterInfo) {
        Logging.d("pay_dev", "pay text chapter success(" + chapter.chapterId + ", " + chapter.name + ")");
        // The ids from the request overwrite whatever the server returned, so later callbacks see
        // the ids that were asked for.
        orderChapterInfo.chapterId = chapterId;
        orderChapterInfo.bookId = bookId;
        // Only an orderedChapters value of exactly 1 saves a record and tells the listener. For
        // any other value, such as 0, the listener hears nothing while the view below still gets
        // onSuccess.
        if(1 == orderChapterInfo.orderedChapters) {
            // 保存购买记录
            PurchaseRecordInfo record = new PurchaseRecordInfo();
            record.setUserId(UserManager.getInstance().getUserId());
            record.setBookId(bookId);
            record.setChapterId(chapterId);
            PurchaseRecordManager.getInstance().savePurchase(record);
            if (presenter.listener != null) {
                presenter.listener.onOrderResult(true, orderChapterInfo, null);
            }
        }

        if (presenter.view != null) {
            presenter.view.onSuccess(orderChapterInfo);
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
