/*
 * Click handler bound to the delete button in onViewChanged. It opens the fragment's delete
 * dialog, whose confirmation also leaves edit mode.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final AnnotatedDownloadedFragment fragment;

    DeleteClickListener(AnnotatedDownloadedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDeleteDialog();
    }
}
