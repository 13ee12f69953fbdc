/*
 * Relays brightness seek bar events to ReadMenuView_: each progress change goes on with its
 * fromUser flag, and releasing the thumb calls onBrightnessLockClick.
 */
package com.alnedex.hmreader.common.widget;

import android.widget.SeekBar;

class BrightSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final ReadMenuView_ menuView;

  BrightSeekBarListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // The progress value itself is not passed on; the receiver gets the SeekBar and reads it
    // there.
    this.menuView.onBrightnessSeekChanged(seekBar, fromUser);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    this.menuView.onBrightnessLockClick();
  }
}
