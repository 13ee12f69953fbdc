/*
 * Relays all three callbacks of the chapter seek bar to matching ReadMenuView_ methods, so the
 * menu sees a drag's start, each progress change with its value and fromUser flag, and the drag's
 * end.
 */
package com.alnedex.hmreader.common.widget;

import android.widget.SeekBar;

class ChapterSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final ReadMenuView_ menuView;

  ChapterSeekBarListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    this.menuView.onChapterSeekChanged(seekBar, progress, fromUser);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
    this.menuView.onChapterSeekStart(seekBar);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    this.menuView.onChapterSeekStop(seekBar);
  }
}
