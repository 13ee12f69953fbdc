/*
 * Dialog button listener that removes the adapter's selected books, and does nothing while the
 * fragment has no shelf adapter.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class DialogClickListener implements AlertDialog.OnClickListener {

    final BookShelfFragment fragment;

    DialogClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.shelfAdapter != null) {
            fragment.shelfAdapter.deleteSelected();
        }
    }
}
