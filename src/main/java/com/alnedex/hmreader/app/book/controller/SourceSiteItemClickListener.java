/*
 * Handles a tap on a source-site row by returning that row's BookSitesUpdate to the owning
 * SourceSiteActivity.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.app.service.PlayerService;

class SourceSiteItemClickListener implements AdapterView.OnItemClickListener {

    final SourceSiteActivity activity;

    SourceSiteItemClickListener(SourceSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the adapter exists are ignored. If playback is running, the current book is
        // first registered for resuming, so audio can pick up again once the site changes.
        if (activity.siteAdapter != null) {
            if (PlayerService.isServicePlaying()) {
                PlayerService.setResumeBook(activity.book);
            }
            BookSitesUpdate bookSite = (BookSitesUpdate) activity.siteAdapter.getItem(position);
            activity.returnSelectedSite(bookSite);
        }
    }
}
