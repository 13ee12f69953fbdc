/*
 * Result hook for the VIP purchase opened by startVipPurchase; it gets an int result and leaves
 * the page unchanged.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.alnedex.hmreader.app.vip.VipOpenListener;

class OpenVipCallback implements VipOpenListener {

    final MineFragment fragment;

    OpenVipCallback(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void onOpenVIPResult(int i) {
    }
}
