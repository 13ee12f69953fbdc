/*
 * Middle step of VipApiImpl.fetchOrder. Once the status and discount are known, it stores them in
 * the shared bundle under "vipstatus" and "discount", starts the balance query, and registers that
 * query's handler with the MultiCallHandler the caller holds. Errors from earlier steps go
 * straight to the order callback, and no balance query is made.
 */
package com.alnedex.hmreader.app.vip2;

import android.os.Bundle;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.vip.VipDiscountCallback;
import com.alnedex.hmreader.app.vip.VipOrderCallback;

class VipDiscountForwarder implements VipDiscountCallback {
    final VipApiImpl owner;
    final Bundle bundle;
    final VipOrderCallback listener;
    final MultiCallHandler handler;

    VipDiscountForwarder(VipApiImpl vipApiImpl, Bundle bundle, VipOrderCallback listener, MultiCallHandler handler) {
        this.owner = vipApiImpl;
        this.bundle = bundle;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onVipDiscount(VipStatus vipStatus, DiscountInfo discountInfo) {
        bundle.putSerializable("vipstatus", vipStatus);
        bundle.putSerializable("discount", discountInfo);
        CallHandler balanceHandler = owner.loadBalance(bundle, listener);
        // The handler is registered late, after fetchOrder has already returned the
        // MultiCallHandler.
        handler.addCallHandler(balanceHandler);
    }

    @Override
    public void onError(IflyException error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
