/*
 * Opens the more menu by calling showMoreMenu on the owning ReadMenuView_ when its button is
 * clicked.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class MoreClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  MoreClickListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onClick(View view)
  {
    this.menuView.showMoreMenu();
  }
}
