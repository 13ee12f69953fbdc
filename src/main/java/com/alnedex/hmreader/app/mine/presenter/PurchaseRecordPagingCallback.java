/*
 * Fetches all of a book's purchase records page by page, 100 per page, reusing one callback
 * instance for every page. Each page is tagged with the book and current user ids and appended to
 * records. The page counter and list persist between pages, so each load needs a new instance. The
 * view sees onLoadStart only for page 1 and onLoadFinish only once finished is set.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;
import com.alnedex.hmreader.common.audio.PurchaseRecordManager;

import java.util.ArrayList;
import java.util.List;

class PurchaseRecordPagingCallback extends ActionCallback<List<PurchaseRecordInfo>> {
    final PurchaseRecordPresenter presenter;
    private int page = 1;
    final Book book;
    private List<PurchaseRecordInfo> records = new ArrayList<>();
    private boolean finished;

    PurchaseRecordPagingCallback(PurchaseRecordPresenter presenter, Book book) {
        this.presenter = presenter;
        this.book = book;
    }

    @Override
    public void onResponse(List<PurchaseRecordInfo> o) {
        handlePage((List<PurchaseRecordInfo>) o);
    }

    @Override
    public void onStart() {
        if (presenter.view != null && page == 1) {
            presenter.view.onLoadStart();
        }
    }

    public void handlePage(List<PurchaseRecordInfo> recordPage) {
        for (PurchaseRecordInfo info : recordPage) {
            info.setBookId(book.bookId);
            info.setUserId(PurchaseRecordManager.getInstance().getCurrentUserId());
        }

        records.addAll(recordPage);
        // A short page is the last one. For example, 250 records arrive as 100, 100, then 50, and
        // the third page caches and shows all 250, while exactly 200 ends on an empty third page.
        if (recordPage.size() < 100) {//已获取所有记录
            finished = true;
            presenter.dataSource.cachePurchaseRecords(book.bookId, records);
            if (presenter.view != null)
                presenter.view.showRecords(records);
        } else {
            finished = false;
            // Pre-increment so the next request asks for the following page; the log then shows
            // that page number.
            presenter.dataSource.fetchPurchaseRecords(book.bookId, ++page, 100, this);
            Logging.d("djtang", "pageNum : " + page);
        }
    }


    @Override
    public void onFailure(IflyException e) {
        // Setting finished lets onFinish close the loading state after a failure on any page.
        finished = true;
        if (presenter.view != null) {
            presenter.view.showEmptyView();
        }
    }

    @Override
    public void onFinish() {
        if (presenter.view != null) {
            if (finished) {
                presenter.view.onLoadFinish();
            }
        }
    }
}
