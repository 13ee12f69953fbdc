/*
 * Runnable posted by notifyDiscount that hands a freshly fetched or empty discount to the loader's
 * listener on the UI thread, unless that listener is null.
 */
package com.alnedex.hmreader.app.vip.status;

import com.alnedex.hmreader.app.book.presenter.DiscountInfo;

class DiscountNotifyTask implements Runnable {
    final DiscountInfoLoader owner;
    final DiscountInfo info;

    DiscountNotifyTask(DiscountInfoLoader loader, DiscountInfo info) {
        this.owner = loader;
        this.info = info;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onDiscount(info);
        }
    }
}
