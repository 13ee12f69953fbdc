/*
 * Passes each click on the attached view straight to the menu view's text-catalog handler.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class TextCatalogClickListener
  implements View.OnClickListener
{
  final ReadMenuView_ menuView;

  TextCatalogClickListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onClick(View view)
  {
    // The clicked view itself is ignored, and repeated clicks are not debounced here.
    this.menuView.onTextCatalogClick();
  }
}
