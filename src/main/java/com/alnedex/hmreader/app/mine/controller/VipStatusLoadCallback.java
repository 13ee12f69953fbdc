/*
 * Passes the VIP status and any error fetched in onStart on to updateVipStatus; a null status puts
 * the VIP area back in its default non-member look.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.vip.VipStatusCallback;

class VipStatusLoadCallback implements VipStatusCallback {

    final MineFragment fragment;

    VipStatusLoadCallback(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void onVipStatus(VipStatus vipStatus, IflyException exception) {
        fragment.updateVipStatus(vipStatus, exception);
    }
}
