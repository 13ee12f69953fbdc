/*
 * Receives the result of VipService.checkDiscount: a VIP status with its discount info on success,
 * or an exception on failure.
 */
package com.alnedex.hmreader.app.vip;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;

public interface VipDiscountCallback {

    void onVipDiscount(VipStatus vipStatus, DiscountInfo discountInfo);

    void onError(IflyException e);

}
