/*
 * Sets the play/pause button to the play icon, loading that drawable once and caching it on the
 * fragment for later runs.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.R;

class PlayIconRunnable implements Runnable {

    private final BookListenFragment fragment;

    PlayIconRunnable(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.playDrawable == null) {
            fragment.playDrawable = fragment.loadDrawable(R.drawable.btn_play);
        }
        fragment.playPauseButton.setImageDrawable(fragment.playDrawable);
    }
}
