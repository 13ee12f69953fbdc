/*
 * Handler that, on any message, moves the fragment's banner pager to the page stored in
 * bannerIndex and then calls showBanner, but only while the pager is visible.
 */
package com.alnedex.hmreader.app.shelf2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AutoScrollHandler extends Handler {

    final BookShelfFragment fragment;

    AutoScrollHandler(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.bannerPager.getVisibility() == View.VISIBLE) {
            fragment.bannerPager.setCurrentItem(fragment.bannerIndex);
            fragment.showBanner();
        }
    }
}
