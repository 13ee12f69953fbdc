/*
 * Click listener on the search icon that calls the fragment's openSearch.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final BookShelfFragment_ fragment;

    SearchClickListener(BookShelfFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openSearch();
    }
}
