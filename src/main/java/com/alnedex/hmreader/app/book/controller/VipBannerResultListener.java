/*
 * Handles the VIP open result for the banner. Status code 3 logs and hides the fragment's
 * vipExpiredLayout; any other code leaves the layout as it is.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.vip.VipOpenListener;

class VipBannerResultListener implements VipOpenListener {

    private final VipBannerClickListener listener;

    VipBannerResultListener(VipBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOpenVIPResult(int statuscode) {
        if (statuscode == 3) {
            Logging.i("vip_log", "LogUtils message success");
            listener.fragment.vipExpiredLayout.setVisibility(View.GONE);
        }
    }
}
