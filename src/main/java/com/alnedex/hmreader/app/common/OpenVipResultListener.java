/*
 * VIP-open listener whose result callback takes no action for any result code.
 */
package com.alnedex.hmreader.app.common;

import com.alnedex.hmreader.app.vip.VipOpenListener;

class OpenVipResultListener implements VipOpenListener {
    final JSInterface jsInterface;


    OpenVipResultListener(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onOpenVIPResult(int resultCode) {

    }
}
