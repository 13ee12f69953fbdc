/*
 * Passes clicks on the close icon of the VIP tips layout to onCloseVipTipsClick of the owning
 * ReadMenuView_.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class CloseVipTipsListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  CloseVipTipsListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onClick(View view)
  {
    this.menuView.onCloseVipTipsClick();
  }
}
