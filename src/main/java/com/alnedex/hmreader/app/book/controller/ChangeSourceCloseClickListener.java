/*
 * Finishes the source-site recommendation activity when the close control is clicked, closing the
 * screen.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ChangeSourceCloseClickListener implements View.OnClickListener {

    final ChangeSourceSiteRecommendActivity activity;

    ChangeSourceCloseClickListener(ChangeSourceSiteRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
