/*
 * Measures the pixel width of a TextView's current text with the view's own paint, returning 0 for
 * a null view or paint or when measuring throws, and can set the view's width to that measure
 * capped at a maximum.
 */
package com.alnedex.hmreader.common.widget;

import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextViewUtils
{
  public static void limitWidth(TextView textView, float maxWidth)
  {
    if (textView != null)
    {
      ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
      float f = measureTextWidth(textView);
      // For example, text measuring 250.6 px with a maximum of 200 gets width 200, while text
      // measuring 120.8 px gets 120 after truncation.
      layoutParams.width = ((int)(f > maxWidth ? maxWidth : f));
      textView.setLayoutParams(layoutParams);
    }
  }

  public static float measureTextWidth(TextView textView)
  {
    float f = 0.0F;
    if (textView != null)
    {
      try
      {
        TextPaint textPaint = textView.getPaint();
        if (textPaint != null)
          f = textPaint.measureText(textView.getText().toString());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return f;
  }
}
