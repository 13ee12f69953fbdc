/*
 * Finishes the buy activity when the back control is clicked, closing the screen.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class BuyBackClickListener implements View.OnClickListener {

    final BuyActivity activity;

    BuyBackClickListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
