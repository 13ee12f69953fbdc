package com.alnedex.hmreader.common.widget;

import android.view.View;

class CloseVipTipsListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  CloseVipTipsListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.menuView.onCloseVipTipsClick();
  }
}
