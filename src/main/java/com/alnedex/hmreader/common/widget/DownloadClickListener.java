/*
 * Sends clicks on the menu's download button to onDownloadClick of the ReadMenuView_ passed to the
 * constructor.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class DownloadClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  DownloadClickListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onClick(View view)
  {
    this.menuView.onDownloadClick();
  }
}
