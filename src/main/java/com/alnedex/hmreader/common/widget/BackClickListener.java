package com.alnedex.hmreader.common.widget;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  BackClickListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.menuView.onBackClick();
  }
}
