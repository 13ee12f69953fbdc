/*
 * Forwards clicks on the menu's back button to onBackClick of the ReadMenuView_ it was built with.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  BackClickListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onClick(View view)
  {
    this.menuView.onBackClick();
  }
}
