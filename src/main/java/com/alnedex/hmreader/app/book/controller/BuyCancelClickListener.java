/*
 * Finishes the buy activity when the cancel control is clicked, closing the screen.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class BuyCancelClickListener implements View.OnClickListener {

    final BuyActivity activity;

    BuyCancelClickListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
