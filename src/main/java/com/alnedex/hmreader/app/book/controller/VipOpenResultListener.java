/*
 * Reacts to the result of the VIP purchase flow. Status 2 triggers a fresh VIP status fetch for
 * the current user, status 3 refreshes the page price at once, and any other status does nothing.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipOpenListener;
import com.alnedex.hmreader.app.vip.VipService;

class VipOpenResultListener implements VipOpenListener {

    final BookDetailPage controller;
    final VipService loginListener;

    VipOpenResultListener(BookDetailPage controller, VipService loginListener) {
        this.controller = controller;
        this.loginListener = loginListener;
    }

    @Override
    public void onOpenVIPResult(int status) {
        if (status == 2) {
            // The fetched status goes to VipStatusRefreshCallback, which refreshes the price only
            // if the user now reports VIP.
            loginListener.fetchVipStatus(true, UserManager.getInstance().getUserId(), new VipStatusRefreshCallback(this));
        } else if (status == 3) {
            controller.updatePrice();
        }
    }
}
