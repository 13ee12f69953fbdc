/*
 * Connects the volume seek bar to the anchor dialog. Every progress change, from the user or from
 * code, sets the volume straight away, and releasing the bar applies its value through
 * setVolumeFromBar.
 */
package com.alnedex.hmreader.app.book.controller;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final AnchorDialogFragment controller;

    ProgressSeekListener(AnchorDialogFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        controller.setVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.setVolumeFromBar(seekBar);
    }

}
