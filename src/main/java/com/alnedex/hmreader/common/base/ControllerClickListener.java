/*
 * Click handler that opens the recommended listening book screen from the owning main activity;
 * the clicked view is ignored.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.alnedex.hmreader.app.book.controller.RecommendListenBookActivity;

class ControllerClickListener implements View.OnClickListener {
    final MainActivity owner;

    ControllerClickListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RecommendListenBookActivity.start(owner);
    }
}
