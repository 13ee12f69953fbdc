/*
 * Runnable posted by notifyError that passes a failed VIP status request's error to the loader's
 * listener on the UI thread, unless that listener is null.
 */
package com.alnedex.hmreader.app.vip.status;

import com.iflytek.lab.exception.IflyException;

class VipStatusErrorTask implements Runnable {
    final VipStatusLoader owner;
    final IflyException error;

    VipStatusErrorTask(VipStatusLoader loader, IflyException error) {
        this.owner = loader;
        this.error = error;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onError(error);
        }
    }

}
