/*
 * Handles the reply to a batch chapter order. The view gets the lifecycle events and the result,
 * purchase records for the batch are saved on a background executor, and the listener is told the
 * outcome.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;

class OrderBatchCallback extends ActionCallback<OrderChapterInfo> {

    final ChapterOrderPresenter presenter;
    /**
     * Holds the chapter id text given to the batch request; it is parsed into the first chapter
     * number to record.
     */
    final String startIndexText;
    final int count;
    final String bookId;

    OrderBatchCallback(ChapterOrderPresenter presenter, String startIndexText, int count, String bookId) {
        this.presenter = presenter;
        this.startIndexText = startIndexText;
        this.count = count;
        this.bookId = bookId;
    }

    @Override
    public void onResponse(OrderChapterInfo data) {
        OrderChapterInfo orderChapterInfo = (OrderChapterInfo) data;
        deliverBatchOrder(orderChapterInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(presenter.view != null){
            presenter.view.onStart();
        }
    }

    public void deliverBatchOrder(OrderChapterInfo orderChapterInfo) {
        if (presenter.view != null) {
            presenter.view.onSuccess(orderChapterInfo);
        }

        // -1 marks a value that failed to parse. In that case no records are saved and the
        // listener is not told, though the view has already received the result.
        int startIndex = -1;
        try{
            startIndex = Integer.parseInt(startIndexText);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(startIndex != -1){
            // 存储批量购买记录
            CommonExecutor.execute(new PurchaseRecordTask(this, startIndex));

            if (presenter.listener != null) {
                presenter.listener.onOrderResult(true, orderChapterInfo, null);
            }
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        if (presenter.view != null) {
            presenter.view.onError(exception);
        }
        if (presenter.listener != null) {
            // On failure the listener gets false with both the order info and the exception null;
            // only the view receives the exception.
            presenter.listener.onOrderResult(false, null, null);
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
