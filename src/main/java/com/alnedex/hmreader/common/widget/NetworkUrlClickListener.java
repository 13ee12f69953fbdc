package com.alnedex.hmreader.common.widget;

import android.view.View;

class NetworkUrlClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  NetworkUrlClickListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.menuView.onJumpToNetworkClick();
  }
}
