/*
 * Receives the result of the VIP opening flow. Code 3 reinitializes the buy screen's UI, codes 1
 * and 2 only write debug log entries for failure and cancellation, and any other code is ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.vip.VipOpenListener;

class VipResultListener2 implements VipOpenListener {

    final BuyVipClickListener parent;

    VipResultListener2(BuyVipClickListener listener) {
        parent = listener;
    }

    @Override
    public void onOpenVIPResult(int resultCode) {
        if (resultCode == 3) {
            parent.activity.initUi();
        } else if (resultCode == 1) {
            Logging.d("devlog", "开通VIP失败");
        } else if (resultCode == 2) {
            Logging.d("devlog", "取消开通VIP");
        }
    }
}
