/*
 * Receives the VIP status fetched by VipOpenResultListener and refreshes the detail page price
 * only when a status came back and it reports VIP.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.vip.VipStatusCallback;

class VipStatusRefreshCallback implements VipStatusCallback {

    final VipOpenResultListener parent;

    VipStatusRefreshCallback(VipOpenResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onVipStatus(VipStatus vipStatus, IflyException e) {
        // The exception argument is not examined; a null status simply leaves the price unchanged.
        if (vipStatus != null && vipStatus.isVip()) {
            parent.controller.updatePrice();
        }
    }
}
