package com.alnedex.hmreader.common.widget;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener
  implements View.OnClickListener
{
  private long lastClickTime = 0L;

  public abstract void onDebouncedClick(View view);

  // clicks within 500 ms of the last accepted one are ignored
  @Override
  public void onClick(View view) {
    long l = Calendar.getInstance().getTimeInMillis();
    if ((l - this.lastClickTime > 500L)) {
      this.lastClickTime = l;
      onDebouncedClick(view);
    }
  }
}
