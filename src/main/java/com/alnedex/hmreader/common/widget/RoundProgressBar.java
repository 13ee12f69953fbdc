/*
 * Draws a circular progress ring with a text label under it. The ring and label are sized from the
 * view width on every draw. Progress, from 0 to 100, sets how far a red arc sweeps over a white
 * circle. Each setter stores its value and calls invalidate so the next onDraw uses it.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View
{
  private String fileSize = "0.0M";
  private Paint paint;
  private Paint progressPaint;
  private int progress = 0;
  private int radius;
  private int viewWidth = 0;

  public RoundProgressBar(Context context)
  {
    super(context);
    initPaints();
  }

  public RoundProgressBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initPaints();
  }

  public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  public void initPaints()
  {
    this.paint = new Paint();
    this.paint.setColor(Color.WHITE);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(2.0F);
    this.paint.setAntiAlias(true);
    this.progressPaint = new Paint();
    this.progressPaint.setColor(Color.RED);
    this.progressPaint.setStyle(Paint.Style.STROKE);
    this.progressPaint.setStrokeWidth(2.0F);
    this.progressPaint.setAntiAlias(true);
  }

  public int computeTextSize(int width)
  {
    // Scales text size linearly with width: a 120 px wide view gets 20 and a 240 px one gets 40,
    // with integer division flooring the result.
    return 20 * width / 120;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.paint == null)
      initPaints();
    this.paint.setStrokeWidth(2.0F);
    this.paint.setStyle(Paint.Style.STROKE);
    this.progressPaint.setStrokeWidth(2.0F);
    this.viewWidth = getWidth();
    // The radius is a quarter of the width, so the ring spans half the view; with width 120 the
    // centre is at (60, 60) and the radius is 30.
    this.radius = (this.viewWidth / 4);
    int i = this.viewWidth / 2;
    canvas.drawCircle(i, i, this.radius, this.paint);
    // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise; progress 25 gives
    // 360*25/100 = 90 degrees, and integer math floors progress 33 to 118 degrees.
    canvas.drawArc(new RectF(i - this.radius, i - this.radius, this.radius + i, i + this.radius), -90.0F, 360 * this.progress / 100, false, this.progressPaint);
    this.paint.setTextSize(computeTextSize(this.viewWidth));
    this.paint.setStrokeWidth(1.0F);
    float f = this.paint.measureText(this.fileSize);
    this.paint.setStyle(Paint.Style.FILL);
    // The label is centred horizontally and its baseline sits 10 px above y = width, so at width
    // 120 it is drawn at y = 110.
    canvas.drawText(this.fileSize, i - f / 2.0F, i * 2 - 10, this.paint);
  }

  public void setFileSize(String fileSize)
  {
    this.fileSize = fileSize;
    invalidate();
  }

  public void setProgress(int progress)
  {
    this.progress = progress;
    invalidate();
  }
}
