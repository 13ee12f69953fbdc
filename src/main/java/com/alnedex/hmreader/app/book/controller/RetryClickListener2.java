/*
 * Click handler that calls retry on its AnchorDialogFragment owner each time the view is clicked.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final AnchorDialogFragment owner;

    RetryClickListener2(AnchorDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retry();
    }
}
