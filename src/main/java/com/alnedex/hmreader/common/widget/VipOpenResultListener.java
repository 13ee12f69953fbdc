/*
 * Result listener that showVipDialog passes to the VIP service. A result code of 3 is logged and
 * hides the menu's VIP tips layout; any other code leaves the menu untouched.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.vip.VipOpenListener;

class VipOpenResultListener implements VipOpenListener {

    private final ReadMenuView menu;

    VipOpenResultListener(ReadMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onOpenVIPResult(int result) {
        if (result == 3) {
            Logging.i("shuangtao", "LogUtils message 成功");
            menu.vipTipsLayout.setVisibility(View.GONE);
        }
    }
}
