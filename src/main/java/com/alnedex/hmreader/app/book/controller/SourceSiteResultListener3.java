/*
 * Applies the source site chooser's result to the reading fragment. When a different site was
 * picked, it drops the old catalog and clears the book's cached chapters for the new site. It then
 * removes the current browser fragment and loads the catalog for that site.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.common.base.ActivityResultListener;
import com.alnedex.hmreader.common.cache.ContentFileManager;

class SourceSiteResultListener3 implements ActivityResultListener {
    final BookWebReadFragment outer;

    SourceSiteResultListener3(BookWebReadFragment arg0) {
        outer = arg0;
    }

    @Override
    public void onActivityResult(int requestCode, Intent intent) {
            if (intent != null && requestCode == Activity.RESULT_OK) {
                BookSitesUpdate bookSitesUpdate = SourceSiteActivity.getSelectedSite(intent);
                if (bookSitesUpdate != null) {
                    String newSiteId = String.valueOf(bookSitesUpdate.siteId);
                    // A null current site counts as a change; picking the same site again does
                    // nothing.
                    if (outer.siteId == null || !outer.siteId.equals(newSiteId)) {
                        outer.chapters = null;
                        outer.siteId = newSiteId;
                        ContentFileManager.clearCachedChapters(outer.book2.getBookId(), outer.siteId, false);
                        // The old page is removed so it does not stay on screen under the loading
                        // view while the new catalog loads.
                        if (outer.browserFragment != null) {
                            FragmentTransaction fragmentTransaction = outer.getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.remove(outer.browserFragment);
                            fragmentTransaction.commit();
                        }
                        outer.loadChapters();
                    }
                }
            }

    }
}
