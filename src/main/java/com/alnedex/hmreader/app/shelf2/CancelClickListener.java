/*
 * Click listener that leaves the shelf's edit mode by calling cancelEdit on the fragment.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final BookShelfFragment_ fragment;

    CancelClickListener(BookShelfFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cancelEdit();
    }
}
