/*
 * Runnable posted to the UI thread by notifyError that passes a failed discount request's error to
 * the loader's listener; nothing happens if the listener is null.
 */
package com.alnedex.hmreader.app.vip.status;

import com.iflytek.lab.exception.IflyException;

class DiscountErrorTask implements Runnable {
    final DiscountInfoLoader owner;
    final IflyException error;

    DiscountErrorTask(DiscountInfoLoader loader, IflyException error) {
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
