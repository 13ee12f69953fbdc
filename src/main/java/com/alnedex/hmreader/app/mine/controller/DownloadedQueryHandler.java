/*
 * Applies the downloaded-list query result to the fragment. It builds the adapter on the first
 * result and swaps the cursor afterwards, reattaches the selection listener, and toggles the empty
 * view.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.ui.DownloadedAdapter;

class DownloadedQueryHandler extends AsyncQueryHandler {

    final DownloadedFragment fragment;

    DownloadedQueryHandler(DownloadedFragment fragment, ContentResolver contentResolver) {
        super(contentResolver);
        this.fragment = fragment;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        if (fragment.adapter == null) {
            // Passes the record to the adapter along with the cursor.
            fragment.adapter = new DownloadedAdapter(fragment.context, fragment.record, R.layout.item_list_downloaded, cursor);
        } else {
            fragment.adapter.changeCursor(cursor);
        }

        // Set on every result, so the listener always refers to this handler.
        fragment.adapter.setListener(new SelectionCountListener(this));
        if (fragment.adapter.isEmpty()) {
            fragment.showEmptyView(R.drawable.empty_download, R.string.empty_download);
        } else {
            fragment.hideEmptyView();
            // If listView is still null, firstLoad stays true and a later result attaches the
            // adapter.
            if (fragment.firstLoad && fragment.listView != null) {
                fragment.listView.setAdapter(fragment.adapter);
                fragment.firstLoad = false;
            } else if (Build.VERSION.SDK_INT >= 11) {
                if (fragment.adapter != null && cursor != null) {
                    fragment.adapter.changeCursor(cursor);
                }
            } else {
                if (fragment.listView != null && fragment.adapter != null) {
                    fragment.listView.setAdapter(fragment.adapter);
                }
            }
        }
    }
}
