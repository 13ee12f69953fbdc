/*
 * A ListView that always measures its height against a very large AT_MOST limit instead of the
 * height its parent offers, so it grows to fit all of its rows rather than scrolling inside a
 * bounded height.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SearchListView extends ListView
{
  public SearchListView(Context context)
  {
    super(context);
  }

  public SearchListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public SearchListView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
  }
}
