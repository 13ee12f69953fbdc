/*
 * Renew button of the VIP-expired dialog. It opens the VIP flow only when the fragment's activity
 * is a BaseActivity; otherwise the click does nothing. The VipOpenResultListener3 it passes holds
 * this listener, so the result can reach the stored chapter, page and presenter.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.base.BaseActivity;

class VipRenewClickListener2 implements AlertDialog.OnClickListener {
    
    final VipStatusCallback3 callback;
    
    VipRenewClickListener2(VipStatusCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback.fragment.getActivity() instanceof BaseActivity) {
            VipServiceProvider.getVipService().openVip((BaseActivity) callback.fragment.getActivity(),
                    new VipOpenResultListener3(this), callback.fragment.getLogBundle());
        }
    }
}
