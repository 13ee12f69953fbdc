/*
 * Passes each check change of the auto-brightness box to onAutoBrightnessToggled of the owning
 * ReadMenuView_.
 */
package com.alnedex.hmreader.common.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class SystemBrightCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final ReadMenuView_ menuView;

  SystemBrightCheckListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // The cast holds because ReadMenuView_ registers this listener only on a CheckBox.
    this.menuView.onAutoBrightnessToggled((CheckBox)buttonView);
  }
}
