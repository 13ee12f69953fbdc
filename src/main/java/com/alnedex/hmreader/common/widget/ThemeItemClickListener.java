/*
 * Reports a tap on a theme grid cell to onThemeSelected of the owning ReadMenuView_, passing only
 * the tapped item's adapter position.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ReadMenuView_ menuView;

  ThemeItemClickListener(ReadMenuView_ menuView)
  {
    this.menuView = menuView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.menuView.onThemeSelected(position);
  }
}
