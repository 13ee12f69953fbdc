package com.alnedex.hmreader.common.widget;

import android.widget.SeekBar;

class ChapterSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final ReadMenuView_ menuView;

  ChapterSeekBarListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    this.menuView.onChapterSeekChanged(paramSeekBar, paramInt, paramBoolean);
  }

  @Override
  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
    this.menuView.onChapterSeekStart(paramSeekBar);
  }

  @Override
  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    this.menuView.onChapterSeekStop(paramSeekBar);
  }
}
