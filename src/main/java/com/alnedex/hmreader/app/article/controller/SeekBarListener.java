/*
 * Seek bar listener that ignores progress changes during a drag and calls onSeek with the bar only
 * when the touch ends, so the activity sees one seek per drag.
 */
package com.alnedex.hmreader.app.article.controller;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ArticlePlayerActivity_ activity;

    SeekBarListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.onSeek(seekBar);
    }

}
