/*
 * On a banner click, opens the VIP flow from the fragment's context with its log bundle, and the
 * result goes to a VipBannerResultListener.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.base.BaseActivity;

class VipBannerClickListener implements View.OnClickListener {

    /**
     * Package-private so the result listener can reach the fragment.
     */
    final BookListenFragment fragment;

    VipBannerClickListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        VipServiceProvider.getVipService().openVip((BaseActivity) fragment.getContext(), new VipBannerResultListener(this), fragment.getLogBundle());
    }
}
