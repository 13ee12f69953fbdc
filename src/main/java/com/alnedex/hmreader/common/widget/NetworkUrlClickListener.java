/*
 * Forwards clicks on the network status view to onJumpToNetworkClick of the ReadMenuView_ that
 * attached this listener.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class NetworkUrlClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  NetworkUrlClickListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onClick(View view)
  {
    this.menuView.onJumpToNetworkClick();
  }
}
