/*
 * Opens the bookmark behind a tapped row by asking the adapter for the item at that position and
 * passing it to the owning fragment's openBookmark.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.Bookmark;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final BookmarkFragmentAnnotated owner;

    BookmarkItemClickListener(BookmarkFragmentAnnotated fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.openBookmark((Bookmark) parent.getAdapter().getItem(position));
    }
}
