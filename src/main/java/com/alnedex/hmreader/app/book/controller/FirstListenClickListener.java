/*
 * Hides the first-listen guide on click. It does this only while startupPending is set and the
 * "first_listen" preference, read as true when unset, is still true.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.util.PreferenceUtils;

class FirstListenClickListener implements View.OnClickListener {

    private final BookListenFragment fragment;

    FirstListenClickListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.startupPending) {
            boolean isFirstListen = PreferenceUtils.getInstance().getBoolean("first_listen", true);
            if (isFirstListen) {
                fragment.hideGuideIfListened();
            }
        }
    }
}
