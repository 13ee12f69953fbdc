/*
 * Click listener that makes the download panel download the current audio chapter through
 * downloadCurrentChapter.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class CurrentChapterClickListener implements View.OnClickListener {
    final AudioDownloadFragment2 fragment;

    CurrentChapterClickListener(AudioDownloadFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.downloadCurrentChapter();
    }
}
