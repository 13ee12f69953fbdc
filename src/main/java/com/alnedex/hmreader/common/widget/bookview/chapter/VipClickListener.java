/*
 * Click handler that opens the VIP flow through the current VipService, with host.host as the
 * caller and its VIP source. It passes a VipResultListener that keeps the same service for a
 * follow-up status check.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.view.View;

import com.alnedex.hmreader.app.vip.VipService;
import com.alnedex.hmreader.app.vip.VipServiceProvider;

class VipClickListener implements View.OnClickListener {
    final BookChapterModel host;

    VipClickListener(BookChapterModel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        VipService vipHandler = VipServiceProvider.getVipService();
        vipHandler.openVip(host.host, new VipResultListener(this, vipHandler), host.host.getVipSource());
    }
}
