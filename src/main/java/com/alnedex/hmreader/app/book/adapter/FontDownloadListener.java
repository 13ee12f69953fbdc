/*
 * Mirrors one font row's download progress in its progress bar and check box; the start, pause and
 * stop callbacks leave the row unchanged.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.iflytek.lab.download2.DownloadListener;
import com.iflytek.lab.widget.RoundProgressBar;

class FontDownloadListener implements DownloadListener {

    final FontAdapter adapter;
    final RoundProgressBar progressBar;
    final CheckBox checkBox;

    FontDownloadListener(FontAdapter adapter, RoundProgressBar progressBar, CheckBox checkBox) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.checkBox = checkBox;
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadFinish(String path) {
        // Showing the check box makes the row selectable on its next tap.
        progressBar.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloadProgress(int progress, int size, int speed) {
        progressBar.setStatus(2);
        // Converts bytes to a percentage. Example: progress 512 of size 2048 gives 25.
        progressBar.setProgress((int) (progress * 100f / (float) size));
    }

    @Override
    public void onDownloadFail() {
        // Status 5 is set on failure and the bar stays visible.
        progressBar.setStatus(5);
    }

    @Override
    public void onDownloadPause() {

    }

    @Override
    public void onDownloadStop() {

    }
}
