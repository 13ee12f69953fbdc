/*
 * Handles the result of the source-site picker: on RESULT_OK with data, it reads the chosen site
 * and opens the audio catalog for the captured book, passing the site's id as a string.
 */
package com.alnedex.hmreader.common.base;

import android.app.Activity;
import android.content.Intent;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.app.book.controller.AudioCatalogBaseActivity;
import com.alnedex.hmreader.app.book.controller.SourceSiteActivity;

class SourceSiteResultCallback implements ActivityResultListener {

    final BaseActivity host;
    final Book book;

    SourceSiteResultCallback(BaseActivity host, Book book) {
        this.host = host;
        this.book = book;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            BookSitesUpdate bookSite = SourceSiteActivity.getSelectedSite(data);
            // A cancelled result, missing data or no selected site opens nothing.
            if (bookSite != null) {
                AudioCatalogBaseActivity.start(host, book, String.valueOf(bookSite.siteId), null);
            }
        }
    }
}
