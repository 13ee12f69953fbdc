/*
 * Click listener that calls dismissPanel on the audio download panel it was created with.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class CloseClickListener5 implements View.OnClickListener {
    final AudioDownloadFragment2 fragment;

    CloseClickListener5(AudioDownloadFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPanel();
    }
}
