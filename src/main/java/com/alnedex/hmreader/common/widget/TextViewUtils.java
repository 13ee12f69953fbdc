package com.alnedex.hmreader.common.widget;

import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextViewUtils
{
  public static void limitWidth(TextView paramTextView, float paramFloat)
  {
    if (paramTextView != null)
    {
      ViewGroup.LayoutParams localLayoutParams = paramTextView.getLayoutParams();
      float f = measureTextWidth(paramTextView);
      localLayoutParams.width = ((int)(f > paramFloat ? paramFloat : f));
      paramTextView.setLayoutParams(localLayoutParams);
    }
  }

  public static float measureTextWidth(TextView paramTextView)
  {
    float f = 0.0F;
    if (paramTextView != null)
    {
      try
      {
        TextPaint localTextPaint = paramTextView.getPaint();
        if (localTextPaint != null)
          f = localTextPaint.measureText(paramTextView.getText().toString());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return f;
  }
}
