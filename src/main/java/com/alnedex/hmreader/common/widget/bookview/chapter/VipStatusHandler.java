/*
 * Status callback for the cancelled VIP path. It clears the chapter model's cache only when a
 * non-null status reports VIP; an error or a null status changes nothing.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.VipStatus;

class VipStatusHandler implements com.alnedex.hmreader.app.vip.VipStatusCallback {
    final VipResultListener owner;

    VipStatusHandler(VipResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void onVipStatus(VipStatus status, IflyException e) {
        if (status != null && status.isVip()) {
            owner.clickListener.host.clearCache(true);
        }
    }
}
