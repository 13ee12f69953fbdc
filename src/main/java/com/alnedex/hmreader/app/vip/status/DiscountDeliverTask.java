/*
 * Runnable posted to the UI thread that hands the cached discount to the loader's listener when
 * reuse is allowed; nothing happens if that listener is null.
 */
package com.alnedex.hmreader.app.vip.status;

import com.alnedex.hmreader.app.book.presenter.DiscountInfo;

class DiscountDeliverTask implements Runnable {
    final DiscountInfoLoader owner;
    final DiscountInfo info;

    DiscountDeliverTask(DiscountInfoLoader loader, DiscountInfo info) {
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
