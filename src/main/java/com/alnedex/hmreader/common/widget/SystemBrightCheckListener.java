package com.alnedex.hmreader.common.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class SystemBrightCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final ReadMenuView_ menuView;

  SystemBrightCheckListener(ReadMenuView_ paramReadMenuView_)
  {
    this.menuView = paramReadMenuView_;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.menuView.onAutoBrightnessToggled((CheckBox)paramCompoundButton);
  }
}
