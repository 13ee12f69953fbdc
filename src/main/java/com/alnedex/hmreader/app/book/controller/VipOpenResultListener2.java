/*
 * Receives the result of opening VIP from the renew button. Result code 3 ends the order flow with
 * onLoadFinish; code 2 and every other code call startBuy for the same chapter, so the purchase
 * continues unless code 3 arrives.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.vip.VipOpenListener;

class VipOpenResultListener2 implements VipOpenListener {
    final VipRenewClickListener renewClick;

    VipOpenResultListener2(VipRenewClickListener renewClick) {
        this.renewClick = renewClick;
    }

    @Override
    public void onOpenVIPResult(int resultCode) {
        if (resultCode == 2) {
            Logging.i("devuser2", "取消");
            renewClick.vipCheck.controller.startBuy(renewClick.vipCheck.chapter, renewClick.vipCheck.chapterIndex, renewClick.vipCheck.callback, "popOpenVIPDialogIfNeeded");
        } else if (resultCode == 3) {
            renewClick.vipCheck.callback.onLoadFinish();
        } else {
            Logging.i("devuser2", "失败");
            renewClick.vipCheck.controller.startBuy(renewClick.vipCheck.chapter, renewClick.vipCheck.chapterIndex, renewClick.vipCheck.callback, "popOpenVIPDialogIfNeeded");
        }
    }
}
