/*
 * Handles the VIP status response for its loader. A non-null status updates lastFetchTime and the
 * UserManager cache before notifyVipStatus is called. A null status is turned into an error with
 * code "-9999" and sent through onFailure, so listeners see it as a failure rather than a status.
 */
package com.alnedex.hmreader.app.vip.status;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.user.UserManager;

class VipStatusResponseCallback extends ActionCallback<VipStatus> {
    final VipStatusLoader owner;

    VipStatusResponseCallback(VipStatusLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(VipStatus data) {
        VipStatus status = (VipStatus) data;
        handleVipStatus(status);
    }

    public void handleVipStatus(VipStatus status) {
        if (status == null) {
            onFailure(new IflyException("-9999", "查询失败"));
        } else {
            VipStatusLoader.lastFetchTime = System.currentTimeMillis();
            UserManager.getInstance().setVipStatus(status);
            owner.notifyVipStatus(status);
        }

    }

    @Override
    public void onFailure(IflyException error) {
        owner.notifyError(error);
    }

}
