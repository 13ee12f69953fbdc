/*
 * Result hook for the purchase opened from the VIP layout; it keeps the listener that opened it
 * and leaves the page unchanged.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.alnedex.hmreader.app.vip.VipOpenListener;

class VipLayoutOpenCallback implements VipOpenListener {

    final VipLayoutClickListener owner;

    VipLayoutOpenCallback(VipLayoutClickListener listener) {
        owner = listener;
    }

    @Override
    public void  onOpenVIPResult(int i) {
    }

}
