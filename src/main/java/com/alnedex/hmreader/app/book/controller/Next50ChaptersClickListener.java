/*
 * Click listener that calls downloadNext50 on the download panel it was created with.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class Next50ChaptersClickListener implements View.OnClickListener {
    final AudioDownloadFragment2 fragment;

    Next50ChaptersClickListener(AudioDownloadFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.downloadNext50();
    }
}
