/*
 * Toggles night mode by calling toggleNightMode on the owning ReadMenuView_ whenever the day/night
 * button is clicked.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class DayNightClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  DayNightClickListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onClick(View view)
  {
    this.menuView.toggleNightMode();
  }
}
