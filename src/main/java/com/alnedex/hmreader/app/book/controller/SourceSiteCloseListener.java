/*
 * Click handler that closes the owning SourceSiteActivity; it changes no state and returns no
 * result of its own.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class SourceSiteCloseListener implements View.OnClickListener {

    final SourceSiteActivity activity;

    SourceSiteCloseListener(SourceSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
