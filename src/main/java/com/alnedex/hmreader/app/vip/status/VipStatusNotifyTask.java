/*
 * Runnable posted by notifyVipStatus that hands a freshly fetched status to the loader's listener
 * on the UI thread, unless that listener is null.
 */
package com.alnedex.hmreader.app.vip.status;

import com.alnedex.hmreader.app.bean.VipStatus;

class VipStatusNotifyTask implements Runnable {
    final VipStatusLoader owner;
    final VipStatus status;

    VipStatusNotifyTask(VipStatusLoader loader, VipStatus status) {
        this.owner = loader;
        this.status = status;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onVipStatus(status);
        }
    }

}
