/*
 * Forwards a click on the search view to the fragment's search, which opens search with an empty
 * keyword.
 */
package com.alnedex.hmreader.app.bookstore.channel;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final BookstoreFragmentBinder fragment;

    SearchClickListener(final BookstoreFragmentBinder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.search();
    }
}
