package com.alnedex.hmreader.common.widget;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils
{
  public static void setTabMargins(TabLayout paramTabLayout, int paramInt1, int paramInt2)
  {
    try
    {
      LinearLayout localLinearLayout = null;
      Class localClass = paramTabLayout.getClass();
      Field localField;
      // the tab container is a private field of TabLayout (slidingTabIndicator in support library 28)
      try
      {
        localField = localClass.getDeclaredField("slidingTabIndicator");
      }
      catch (NoSuchFieldException localNoSuchFieldException)
      {
        localNoSuchFieldException.printStackTrace();
        localField = null;
      }
      localField.setAccessible(true);
      try
      {
        localLinearLayout = (LinearLayout)localField.get(paramTabLayout);
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
      }
      int i = (int)TypedValue.applyDimension(1, paramInt1, Resources.getSystem().getDisplayMetrics());
      int j = (int)TypedValue.applyDimension(1, paramInt2, Resources.getSystem().getDisplayMetrics());
      for (int k = 0; k < localLinearLayout.getChildCount(); k++)
      {
        View localView = localLinearLayout.getChildAt(k);
        localView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        localLayoutParams.leftMargin = i;
        localLayoutParams.rightMargin = j;
        localView.setLayoutParams(localLayoutParams);
        localView.invalidate();
      }
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      localIllegalArgumentException.printStackTrace();
    }
  }
}
