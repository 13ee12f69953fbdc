/*
 * Toggles one in-progress task's id in the adapter's selection and, when a listener is set,
 * reports the selection size after the toggle, e.g. 1 after the first pick.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

class DownloadingCheckClickListener implements View.OnClickListener {

    final DownloadingAdapter adapter;
    final String itemKey;

    DownloadingCheckClickListener(DownloadingAdapter adapter, String itemKey) {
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
