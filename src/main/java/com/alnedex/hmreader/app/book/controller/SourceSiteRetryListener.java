/*
 * Retry click handler that asks the owning SourceSiteActivity to run loadSites again, for example
 * after the error layout appears.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class SourceSiteRetryListener implements View.OnClickListener {

    final SourceSiteActivity activity;

    SourceSiteRetryListener(SourceSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSites();
    }
}
