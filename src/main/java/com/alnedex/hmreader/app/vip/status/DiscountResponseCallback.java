/*
 * Receives the discount request's outcome and routes it back to the owning loader. A non-null
 * result updates the shared lastFetchTime and the UserManager cache before it is delivered. A null
 * result delivers a new empty DiscountInfo without touching the cache or the fetch time. Failures
 * go to notifyError.
 */
package com.alnedex.hmreader.app.vip.status;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.user.UserManager;

class DiscountResponseCallback extends ActionCallback<DiscountInfo> {
    final DiscountInfoLoader owner;

    DiscountResponseCallback(DiscountInfoLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onResponse(DiscountInfo data) {
        DiscountInfo info = (DiscountInfo) data;
        handleDiscount(info);
    }

    public void handleDiscount(DiscountInfo info) {
        if (info == null) {
            DiscountInfo info1 = new DiscountInfo();
            owner.notifyDiscount(info1);
        } else {
            DiscountInfoLoader.lastFetchTime = System.currentTimeMillis();
            UserManager.getInstance().setDiscountInfo(info);
            owner.notifyDiscount(info);
        }
    }

    @Override
    public void onFailure(IflyException error) {
        owner.notifyError(error);
    }

}
