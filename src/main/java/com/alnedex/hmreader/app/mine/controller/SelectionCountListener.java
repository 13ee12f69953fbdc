/*
 * Updates the downloaded list's delete button from the adapter's selection count. A count of 0
 * disables it; any other count enables it and formats delete_selected with that number.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.ui.DownloadCursorAdapter;

class SelectionCountListener implements DownloadCursorAdapter.OnSelectionListener {

    final DownloadedQueryHandler queryHandler;

    SelectionCountListener(DownloadedQueryHandler queryHandler) {
        super();
        this.queryHandler = queryHandler;
    }

    @Override
    public void onItemSelected(int count) {
        queryHandler.fragment.deleteButton.setEnabled(count != 0);
        queryHandler.fragment.deleteButton.setText(queryHandler.fragment.getString(R.string.delete_selected, count));
    }
}
