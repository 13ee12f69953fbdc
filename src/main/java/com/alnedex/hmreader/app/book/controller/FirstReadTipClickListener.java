/*
 * Dismisses the first-read guide on tap: clears the fragment's guideShown flag, hides the tapped
 * view and removes it from the root layout, then stores the "first_read" preference as true
 * asynchronously.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.util.PreferenceUtils;

/**
 * 新手指导点击
 */

class FirstReadTipClickListener implements View.OnClickListener {
    
    final BookReadFragment fragment;
    
    FirstReadTipClickListener(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.guideShown = false;
        view.setVisibility(View.GONE);
        fragment.rootView.removeView(view);
        PreferenceUtils.getInstance().putBooleanAsync("first_read", true);
    }
}
