/*
 * Delivers a single batch of a book's purchase records to the PurchaseRecordView, as used by
 * refreshPurchaseRecords. Start and finish call super and then onLoadStart and onLoadFinish. A
 * result goes to showRecords as received, and a failure goes to showEmptyView. Unlike
 * PurchaseRecordPagingCallback, it requests no further pages and tags nothing.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;

import java.util.List;

class PurchaseRecordCallback extends ActionCallback<List<PurchaseRecordInfo>> {

    final PurchaseRecordPresenter presenter;


    PurchaseRecordCallback(PurchaseRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(List<PurchaseRecordInfo> o) {
        deliverRecords((List<PurchaseRecordInfo>) o);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.view != null) {
            presenter.view.onLoadStart();
        }
    }

    public void deliverRecords(List<PurchaseRecordInfo> recordInfoList) {
        if (presenter.view != null)
            presenter.view.showRecords(recordInfoList);
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.showEmptyView();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.view != null) {
            presenter.view.onLoadFinish();
        }
    }
}
