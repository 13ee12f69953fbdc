/*
 * Activity result handler for the source-site picker: on a successful result that carries data, it
 * reads the chosen site and opens the audio catalog for the captured book with that site's id.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.base.BaseActivity;

class SourceSiteResultListener implements ActivityResultListener {
    final BookListenFragment controller;
    final BaseActivity activity;
    final Book book;

    SourceSiteResultListener(BookListenFragment controller, BaseActivity activity, Book book) {
        this.controller = controller;
        this.activity = activity;
        this.book = book;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled result, a null intent or no selected site does
        // nothing.
        if (resultCode == -1 && null != data) {
            BookSitesUpdate site = SourceSiteActivity.getSelectedSite(data);
            if (site != null) {
                // The site id is passed as a string, e.g. siteId 12 becomes "12"; the last
                // argument is null.
                AudioCatalogBaseActivity.start(activity, book, String.valueOf(site.siteId), null);
            }
        }
    }
}
