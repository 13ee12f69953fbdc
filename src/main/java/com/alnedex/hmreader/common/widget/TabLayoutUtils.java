/*
 * Restyles the tabs of a support-library TabLayout by reaching its private tab container through
 * reflection. Each tab view loses its padding and gets an equal share of the strip's width, the
 * full height and the given left and right margins, converted from dp to pixels.
 */
package com.alnedex.hmreader.common.widget;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils
{
  public static void setTabMargins(TabLayout tabLayout, int leftMarginDp, int rightMarginDp)
  {
    try
    {
      LinearLayout tabStrip = null;
      Class tabLayoutClass = tabLayout.getClass();
      Field tabStripField;
      // the tab container is a private field of TabLayout (slidingTabIndicator in support library 28)
      try
      {
        tabStripField = tabLayoutClass.getDeclaredField("slidingTabIndicator");
      }
      catch (NoSuchFieldException e)
      {
        e.printStackTrace();
        tabStripField = null;
      }
      // setAccessible is needed because the field is private; without it, get would throw
      // IllegalAccessException.
      tabStripField.setAccessible(true);
      try
      {
        tabStrip = (LinearLayout)tabStripField.get(tabLayout);
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
      // The conversion uses the system display metrics, and the cast truncates: 5 dp at density
      // 2.75 is 13.75, which becomes 13 px.
      int leftMarginPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMarginDp, Resources.getSystem().getDisplayMetrics());
      int rightMarginPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMarginDp, Resources.getSystem().getDisplayMetrics());
      for (int k = 0; k < tabStrip.getChildCount(); k++)
      {
        View tabView = tabStrip.getChildAt(k);
        tabView.setPadding(0, 0, 0, 0);
        // A width of 0 with weight 1 makes the strip split its width evenly across all the tabs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        layoutParams.leftMargin = leftMarginPx;
        layoutParams.rightMargin = rightMarginPx;
        tabView.setLayoutParams(layoutParams);
        tabView.invalidate();
      }
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
  }
}
