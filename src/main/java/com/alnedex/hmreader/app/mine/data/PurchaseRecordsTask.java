/*
 * Requests one page of a book's consume records once a user id has been resolved, acting as the
 * UserIdCallback2 that UserManager.fetchPurchaseRecords passes to UserIdResolver.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.PurchaseRecordParser;

class PurchaseRecordsTask implements UserIdCallback2 {

    final UserManager owner;
    final String bookId;
    final int pageNum;
    final int pageSize;
    final ActionCallback callback;

    PurchaseRecordsTask(UserManager owner, String bookId, int pageNum, int pageSize, ActionCallback callback) {
        this.owner = owner;
        this.bookId = bookId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public void execute(String userId) {
        // Sends bookId, pageNum and pageSize as a GET, reads the "costList" data node and parses
        // it with PurchaseRecordParser for the callback. pageNum and pageSize go out as given,
        // with no range check.
        RequestBuilder requestBuilder = RequestBuilder.create().get()
                .setUrl(UrlConfig.getSingleConsumeRecordUrl())
                .addParam("bookId", bookId)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize)
                .setDataNodeName("costList")
                .setParser(PurchaseRecordParser.class)
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        // A null callback drops the failure. Otherwise onFailure precedes onFinish, matching the
        // order used by PhoneBindTask.
        if (callback != null) {
            callback.onFailure(e);
            callback.onFinish();
        }
    }
}
