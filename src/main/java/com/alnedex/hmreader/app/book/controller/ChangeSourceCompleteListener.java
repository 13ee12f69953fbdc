/*
 * Runs after the parse task completes. If slot 0 of the one-element array holds a parsed sites
 * update, it is returned to the caller as the siteSelected extra with RESULT_OK. The
 * recommendation screen finishes in either case.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;

class ChangeSourceCompleteListener implements CommonExecutor.OnExecuteCompleteListener {

    final ChangeSourceSiteRecommendActivity activity;
    final BookSitesUpdate[] updates;

    ChangeSourceCompleteListener(ChangeSourceSiteRecommendActivity activity, BookSitesUpdate[] updates) {
        this.activity = activity;
        this.updates = updates;
    }

    @Override
    public void onExecuteComplete() {
        if (updates[0] != null) {
            Intent data = new Intent();
            data.putExtra("siteSelected", updates[0]);
            activity.setActivityResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
