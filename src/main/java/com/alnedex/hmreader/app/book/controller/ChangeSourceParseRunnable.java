/*
 * Parses a JSON payload into a BookSitesUpdate and stores it in slot 0 of the supplied one-element
 * array, the slot that ChangeSourceCompleteListener reads. Any parse exception is swallowed.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.common.util.GsonUtils;

class ChangeSourceParseRunnable implements Runnable {

    final ChangeSourceSiteRecommendActivity activity;
    final String json;
    final BookSitesUpdate[] updates;

    ChangeSourceParseRunnable(ChangeSourceSiteRecommendActivity activity, String json,
            BookSitesUpdate[] updates) {
        this.activity = activity;
        this.json = json;
        this.updates = updates;
    }

    @Override
    public void run() {
        try {
            BookSitesUpdate sitesUpdate = (BookSitesUpdate) GsonUtils.fromJson(json, BookSitesUpdate.class);
            if (sitesUpdate != null) {
                // A null parse result leaves slot 0 as it was, so the completion step finds no
                // selection.
                updates[0] = sitesUpdate;
            }
        } catch (Exception e) {
            // an unparseable payload leaves updates[0] unset
        }
    }
}
