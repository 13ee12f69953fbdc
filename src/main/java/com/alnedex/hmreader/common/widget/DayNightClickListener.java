package com.alnedex.hmreader.common.widget;

import android.view.View;

class DayNightClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  DayNightClickListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.menuView.toggleNightMode();
  }
}
