/*
 * Applies each non-null downloading query result by building a new adapter and closing the cursor
 * from the previous result.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.ui.DownloadingAdapter;

class DownloadingQueryHandler extends AsyncQueryHandler {

    final DownloadingFragment fragment;

    private Cursor lastCursor;

    DownloadingQueryHandler(DownloadingFragment fragment, ContentResolver contentResolver) {
        super(contentResolver);
        this.fragment = fragment;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (cursor != null) {
            // Builds a new adapter for each result, unlike the downloaded list, which reuses its
            // adapter.
            fragment.adapter = new DownloadingAdapter(fragment.context, R.layout.item_list_downloading, cursor);
            fragment.adapter.setListener(new DownloadingSelectionListener(this));
            if (fragment.adapter.isEmpty()) {
                fragment.showEmptyView(R.drawable.empty_download, R.string.empty_downloading);
            } else {
                fragment.hideEmptyView();
                // listView must already exist; refreshData is first called from onViewCreated.
                fragment.listView.setAdapter(fragment.adapter);
            }
            // Closes the old cursor only after the new adapter has replaced the one using it, and
            // never when the same cursor comes back.
            if (lastCursor != null && lastCursor != cursor) {
                lastCursor.close();
            }
            lastCursor = cursor;
        }
    }
}
