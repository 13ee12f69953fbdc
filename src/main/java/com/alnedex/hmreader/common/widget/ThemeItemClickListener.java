package com.alnedex.hmreader.common.widget;

import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ReadMenuView_ menuView;

  ThemeItemClickListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.menuView.onThemeSelected(paramInt);
  }
}
