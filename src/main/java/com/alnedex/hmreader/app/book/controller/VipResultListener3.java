/*
 * Ignores the reported status and checks isVip(true) itself. It rebuilds the download dialog with
 * setupView only when the user is a VIP.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipOpenListener;

class VipResultListener3 implements VipOpenListener {
    final VipClickListener2 clickListener;

    VipResultListener3(VipClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onOpenVIPResult(int status) {
        if(UserManager.getInstance().isVip(true)) {
            this.clickListener.fragment.setupView();
        }

    }
}
