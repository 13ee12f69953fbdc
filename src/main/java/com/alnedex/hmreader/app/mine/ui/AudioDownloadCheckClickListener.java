/*
 * Toggles one downloaded row's id in the adapter's selection and, when a listener is set, reports
 * the selection size after the toggle, e.g. picking a third row reports 3.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

class AudioDownloadCheckClickListener implements View.OnClickListener {

    final DownloadedAdapter adapter;
    final String itemKey;

    AudioDownloadCheckClickListener(DownloadedAdapter adapter, String itemKey) {
        this.adapter = adapter;
        this.itemKey = itemKey;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(itemKey);
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(adapter.selectedKeys.size());
        }
    }
}
