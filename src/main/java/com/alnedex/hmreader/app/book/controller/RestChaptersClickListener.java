/*
 * Click listener that calls downloadAllRemaining on the download panel it was created with.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class RestChaptersClickListener implements View.OnClickListener {
    final AudioDownloadFragment2 fragment;

    RestChaptersClickListener(AudioDownloadFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.downloadAllRemaining();
    }
}
