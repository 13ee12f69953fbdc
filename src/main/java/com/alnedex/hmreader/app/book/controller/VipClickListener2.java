/*
 * Click listener that opens the VIP flow through VipService. It uses the fragment's context cast
 * to BaseActivity and the fragment's VIP source, and sends the result to VipResultListener3.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.base.BaseActivity;

class VipClickListener2 implements View.OnClickListener {
    final DownloadDialogFragment fragment;

    VipClickListener2(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VipServiceProvider.getVipService().openVip((BaseActivity)this.fragment.getContext(), new VipResultListener3(this), this.fragment.getLogBundle());
    }
}
