/*
 * Handles taps on the open-VIP button. Offline it only shows the network toast and keeps the
 * bubble; online it marks the bubble as seen and then opens the VIP purchase flow.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;

class OpenVipClickListener implements android.view.View.OnClickListener {

    final MineFragment fragment;

    OpenVipClickListener(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void onClick(View view) {
        if (!IflyHelper.isConnectNetwork(fragment.getActivity())) {
            fragment.showToast(fragment.getString(R.string.network_not_available));
        } else {
            fragment.markVipBubbleShown();
            fragment.startVipPurchase();
        }
    }
}
