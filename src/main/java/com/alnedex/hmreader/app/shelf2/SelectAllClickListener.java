/*
 * Click listener on the select-all text that calls the fragment's selectAll.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

    final BookShelfFragment_ fragment;

    SelectAllClickListener(BookShelfFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectAll();
    }
}
