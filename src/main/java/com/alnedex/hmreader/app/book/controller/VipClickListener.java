/*
 * On click, opens the VIP flow from the fragment's context with its log bundle, and the result
 * goes to a VipResultListener.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.base.BaseActivity;

class VipClickListener implements View.OnClickListener {

    /**
     * Package-private so the result listener can reach the fragment.
     */
    final BookListenFragment fragment;

    VipClickListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        VipServiceProvider.getVipService().openVip((BaseActivity) fragment.getContext(), new VipResultListener(this), fragment.getLogBundle());
    }
}
