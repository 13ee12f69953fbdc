/*
 * Handles the result of opening VIP from the renewal dialog, reaching the chapter, page and
 * presenter through the VipStatusCallback3 behind VipRenewClickListener2. Result code 3 ends the
 * presenter's load and resets the book view's pages without loading again. Code 2 and every other
 * code load the stored chapter and page again, as the cancel button does.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.vip.VipOpenListener;

class VipOpenResultListener3 implements VipOpenListener {
    
    final VipRenewClickListener2 renewClick;
    
    VipOpenResultListener3(VipRenewClickListener2 renewClick) {
        this.renewClick = renewClick;
    }

    @Override
    public void onOpenVIPResult(int resultCode) {
        if (resultCode == 2) {
            Logging.i("djtang", "取消");
            renewClick.callback.fragment.loadChapter(renewClick.callback.chapter, renewClick.callback.pageIndex, renewClick.callback.presenter);
        } else if (resultCode == 3) {
            renewClick.callback.presenter.onLoadFinish();
            renewClick.callback.fragment.bookView.resetPages();
        } else {
            Logging.i("djtang", "失败");
            renewClick.callback.fragment.loadChapter(renewClick.callback.chapter, renewClick.callback.pageIndex, renewClick.callback.presenter);
        }
    }
}
