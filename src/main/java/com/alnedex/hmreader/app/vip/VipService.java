/*
 * Declares the VIP operations: status lookup, discount check, opening VIP from an activity, and
 * order lookup. The three lookups return a CallHandler and report through callbacks; openVip
 * reports through a VipOpenListener.
 */
package com.alnedex.hmreader.app.vip;

import android.os.Bundle;

import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.common.base.BaseActivity;

public interface VipService {

    CallHandler fetchVipStatus(boolean fetchExpiredTime, String tag, VipStatusCallback callback);

    CallHandler checkDiscount(VipStatus vipStatus,VipDiscountCallback callback);

    void openVip(BaseActivity activity, VipOpenListener vipOpenListener, Bundle bundle);

    CallHandler fetchOrder(boolean checkUnPay,String orderId,VipOrderCallback callback);

}
