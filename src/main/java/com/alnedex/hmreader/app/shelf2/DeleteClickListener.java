/*
 * Click listener on the edit bottom bar that calls the fragment's confirmDelete.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final BookShelfFragment_ fragment;

    DeleteClickListener(BookShelfFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmDelete();
    }

}
