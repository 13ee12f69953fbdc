/*
 * Updates the batch delete button when the downloading adapter's selection changes. With 0 items
 * it is disabled; with 3 it is enabled and labelled through delete_selected with 3.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.ui.DownloadCursorAdapter;

class DownloadingSelectionListener implements DownloadCursorAdapter.OnSelectionListener {

    final DownloadingQueryHandler queryHandler;

    DownloadingSelectionListener(DownloadingQueryHandler queryHandler) {
        super();
        this.queryHandler = queryHandler;
    }

    @Override
    public void onItemSelected(int count) {
        queryHandler.fragment.batchDeleteButton.setEnabled(count != 0);
        queryHandler.fragment.batchDeleteButton.setText(queryHandler.fragment.getString(R.string.delete_selected, count));
    }
}
