package com.alnedex.hmreader.common.widget;

import android.view.View;

class TextCatalogClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  TextCatalogClickListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.menuView.onTextCatalogClick();
  }
}
