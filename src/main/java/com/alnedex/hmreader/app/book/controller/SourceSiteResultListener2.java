/*
 * Handles the result of the source-site picker: only an OK result with data and a selected site
 * opens the book's catalog at that site, passing the site id as a string, the "book.reader" source
 * and the fragment's log bundle. Any other result is ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Intent;

import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.common.base.ActivityResultListener;

/**
 * 换源结果监听器
 */

class SourceSiteResultListener2 implements ActivityResultListener {
    final BookReadFragment fragment;
    
    SourceSiteResultListener2(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            BookSitesUpdate updateSites = SourceSiteActivity.getSelectedSite(data);
            if (updateSites != null) {
                TextCatalogActivity.start4(fragment.getContext(), fragment.book, String.valueOf(updateSites.siteId), "book.reader", fragment.getLogBundle());
            }
        }
    }
}
