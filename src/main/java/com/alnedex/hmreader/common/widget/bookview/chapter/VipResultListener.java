/*
 * Handles the outcome of opening VIP. Result 3 clears the host's cache at once. Result 2 refetches
 * the current user's VIP status and clears the cache only if the user turns out to be VIP. Any
 * other result is only logged.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.util.Log;

import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipOpenListener;
import com.alnedex.hmreader.app.vip.VipService;

class VipResultListener implements VipOpenListener {
    final VipClickListener clickListener;
    final VipService vipHandler;

    VipResultListener(VipClickListener clickListener, VipService vipHandler) {
        this.clickListener = clickListener;
        this.vipHandler = vipHandler;
    }

    @Override
    public void onOpenVIPResult(int result) {
        // Even though result 2 is logged as cancelled, the status is still fetched with the first
        // argument true.
        if (result == 2) {
            Log.d("HMBookChapterModel", "RESULT_CANCELED");
            VipStatusHandler callback = new VipStatusHandler(this);
            String userId = UserManager.getInstance().getUserId();
            vipHandler.fetchVipStatus(true, userId, callback);
        } else if (result == 3) {
            Log.d("HMBookChapterModel", "RESULT_SUCCESS");
            clickListener.host.clearCache(true);
        } else {
            Log.d("HMBookChapterModel", "RESULT_FAILED");
        }
    }
}
