/*
 * When the buy action is clicked, calls the buy activity's pay method through the onDebouncedClick
 * hook of its base listener.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.common.widget.DebouncedClickListener;

class BuyActionClickHandler extends DebouncedClickListener {

    final BuyActivity activity;

    BuyActionClickHandler(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        activity.pay();
    }
}
