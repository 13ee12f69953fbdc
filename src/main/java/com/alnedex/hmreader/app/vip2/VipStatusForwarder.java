/*
 * First link of queryDiscountInfo. A successful VIP status triggers VipApiImpl.checkDiscount with
 * the same discount callback, and the resulting handler, which is null when the cached discount
 * was used, joins the shared MultiCallHandler. A status error skips the discount check and goes to
 * the callback.
 */
package com.alnedex.hmreader.app.vip2;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.vip.VipDiscountCallback;
import com.alnedex.hmreader.app.vip.status.VipStatusListener;

class VipStatusForwarder implements VipStatusListener {
    final VipApiImpl owner;
    final VipDiscountCallback listener;
    final MultiCallHandler handler;

    VipStatusForwarder(VipApiImpl vipApiImpl, VipDiscountCallback listener, MultiCallHandler handler) {
        this.owner = vipApiImpl;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onVipStatus(VipStatus vipStatus) {
        CallHandler checkHandler = owner.checkDiscount(vipStatus, listener);
        handler.addCallHandler(checkHandler);
    }

    @Override
    public void onError(IflyException error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

}
