/*
 * A tap on the VIP logo marks the bubble seen and opens the purchase flow directly, with no
 * network check, unlike the open-VIP button.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class VipLogoClickListener implements android.view.View.OnClickListener {

    final MineFragment fragment;

    VipLogoClickListener(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.markVipBubbleShown();
        fragment.startVipPurchase();
    }
}
