/*
 * Selects a tapped chapter-count option in the grid and refreshes the dialog. Taps on an option
 * that is already downloaded, or on the one already selected, are ignored, so no redundant refresh
 * happens.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

class DownloadOptionClickListener implements AdapterView.OnItemClickListener {
    final DownloadDialogFragment fragment;

    DownloadOptionClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.chapterSelector.isDownloaded(position) && fragment.chapterSelector.getSelectedPosition() != position) {
            fragment.chapterSelector.setSelectedPosition(position);
            fragment.refreshSelection();
        }
    }
}
