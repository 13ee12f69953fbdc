package com.alnedex.hmreader.common.widget;

import android.widget.SeekBar;

class BrightSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final ReadMenuView_ menuView;

  BrightSeekBarListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    this.menuView.onBrightnessSeekChanged(paramSeekBar, paramBoolean);
  }

  @Override
  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  @Override
  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    this.menuView.onBrightnessLockClick();
  }
}
