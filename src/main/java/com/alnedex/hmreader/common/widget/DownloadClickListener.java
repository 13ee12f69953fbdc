package com.alnedex.hmreader.common.widget;

import android.view.View;

class DownloadClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  DownloadClickListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.menuView.onDownloadClick();
  }
}
