/*
 * Renew-button handler for the VIP-expired dialog that asks the VIP service to open VIP, passing
 * the fragment's log bundle and a result listener that resumes the order flow.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.base.BaseActivity;

class VipRenewClickListener implements AlertDialog.OnClickListener {
    final VipStatusCallback2 vipCheck;

    VipRenewClickListener(VipStatusCallback2 vipCheck) {
        this.vipCheck = vipCheck;
    }

    @Override
    public void onClick(View view) {
        // Skipped when the fragment's activity is not a BaseActivity, for instance when it is
        // null; then nothing happens and the order listener is not called.
        if (vipCheck.controller.getActivity() instanceof BaseActivity) {
            VipServiceProvider.getVipService().openVip((BaseActivity) vipCheck.controller.getActivity(),
                    new VipOpenResultListener2(this), vipCheck.controller.getLogBundle());
        }
    }
}
