package com.alnedex.hmreader.common.widget;

import android.view.View;

class MoreClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  MoreClickListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.menuView.showMoreMenu();
  }
}
