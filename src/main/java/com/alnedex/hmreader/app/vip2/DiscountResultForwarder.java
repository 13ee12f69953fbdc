/*
 * Adapts a DiscountListener to a VipDiscountCallback for VipApiImpl.checkDiscount. It pairs each
 * discount with the VIP status captured at construction, so the caller gets both in one
 * onVipDiscount call. Errors pass through unchanged.
 */
package com.alnedex.hmreader.app.vip2;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.vip.VipDiscountCallback;
import com.alnedex.hmreader.app.vip.status.DiscountListener;

class DiscountResultForwarder implements DiscountListener {
    final VipApiImpl owner;
    final VipDiscountCallback listener;
    /**
     * The status was fetched before the discount check; it is only passed through.
     */
    final VipStatus status;

    DiscountResultForwarder(VipApiImpl vipApiImpl, VipDiscountCallback listener, VipStatus status) {
        owner = vipApiImpl;
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void onDiscount(DiscountInfo info) {
        if (listener != null) {
            listener.onVipDiscount(status, info);
        }
    }

    @Override
    public void onError(IflyException error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

}
