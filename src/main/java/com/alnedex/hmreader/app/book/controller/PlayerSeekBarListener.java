/*
 * Forwards seek bar events to the anchor dialog. Every progress change calls onSeekChanged,
 * whether it comes from the user or from code, and releasing the thumb calls onSeekStopped.
 */
package com.alnedex.hmreader.app.book.controller;

import android.widget.SeekBar;

class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final AnchorDialogFragment player;

    PlayerSeekBarListener(AnchorDialogFragment player)
    {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        player.onSeekChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        player.onSeekStopped();
    }
}
