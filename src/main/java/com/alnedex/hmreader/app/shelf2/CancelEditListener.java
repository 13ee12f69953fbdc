/*
 * Cancel button of the delete dialog: leaves edit mode, then clears the adapter's selection.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class CancelEditListener implements AlertDialog.OnClickListener {
    final BookShelfFragment fragment;

    CancelEditListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitEditMode();
        fragment.shelfAdapter.clearSelection();
    }

}
