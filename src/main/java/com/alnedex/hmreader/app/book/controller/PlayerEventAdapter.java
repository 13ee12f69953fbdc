/*
 * Play-state listener for the listen fragment. A play-info change switches modes when a read
 * fragment exists and otherwise acts like a back press. A reset always switches modes with the
 * given data.
 */
package com.alnedex.hmreader.app.book.controller;

class PlayerEventAdapter implements BookListenFragment.PlayStateListener {

    final BookReadListenActivity readActivity;

    PlayerEventAdapter(BookReadListenActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onPlayInfoChanged(BookReadData readData) {
        if (readActivity.readFragment != null) {
            readActivity.triggerSwitchMode(readData);
        } else {
            readActivity.onBackPressed();
        }
    }

    @Override
    public void onPlayInfoReset(BookReadData readData) {
        readActivity.triggerSwitchMode(readData);
    }
}
