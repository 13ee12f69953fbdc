/*
 * Click handler for the download dialog's close button; each click calls cancelDownload on the
 * fragment.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class CloseClickListener4 implements View.OnClickListener {
    final BookTextDownloadFragment fragment;

    CloseClickListener4(BookTextDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelDownload();
    }
}
