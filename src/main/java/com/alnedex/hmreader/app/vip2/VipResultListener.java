/*
 * Turns the purchase screen's activity result into a numeric code for a VipOpenListener: RESULT_OK
 * gives 3, RESULT_CANCELED gives 2, and any other result code gives 1.
 */
package com.alnedex.hmreader.app.vip2;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.vip.VipOpenListener;
import com.alnedex.hmreader.common.base.ActivityResultListener;

class VipResultListener implements ActivityResultListener {
    final VipApiImpl owner;
    final VipOpenListener listener;

    VipResultListener(VipApiImpl vipApiImpl, VipOpenListener listener) {
        owner = vipApiImpl;
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // On success, the "vip_expired_poped_books" and "vip_fast_expired_poped_books"
            // preference keys are removed before the listener is told.
            PreferenceUtils.getInstance().remove("vip_expired_poped_books");
            PreferenceUtils.getInstance().remove("vip_fast_expired_poped_books");
            if (listener != null) {
                listener.onOpenVIPResult(3);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (listener != null) {
                listener.onOpenVIPResult(2);
            }
        } else {
            if (listener != null) {
                listener.onOpenVIPResult(1);
            }
        }
    }
}
