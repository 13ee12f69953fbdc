package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View
{
  private String fileSize = "0.0M";
  private Paint p;
  private Paint progressPaint;
  private int progress = 0;
  private int radius;
  private int viewWidth = 0;

  public RoundProgressBar(Context paramContext)
  {
    super(paramContext);
    initPaints();
  }

  public RoundProgressBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initPaints();
  }

  public RoundProgressBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initPaints();
  }

  public void initPaints()
  {
    this.p = new Paint();
    this.p.setColor(-1);
    this.p.setStyle(Paint.Style.STROKE);
    this.p.setStrokeWidth(2.0F);
    this.p.setAntiAlias(true);
    this.progressPaint = new Paint();
    this.progressPaint.setColor(-65536);
    this.progressPaint.setStyle(Paint.Style.STROKE);
    this.progressPaint.setStrokeWidth(2.0F);
    this.progressPaint.setAntiAlias(true);
  }

  public int computeTextSize(int paramInt)
  {
    return 20 * paramInt / 120;
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    if (this.p == null)
      initPaints();
    this.p.setStrokeWidth(2.0F);
    this.p.setStyle(Paint.Style.STROKE);
    this.progressPaint.setStrokeWidth(2.0F);
    this.viewWidth = getWidth();
    this.radius = (this.viewWidth / 4);
    int i = this.viewWidth / 2;
    paramCanvas.drawCircle(i, i, this.radius, this.p);
    paramCanvas.drawArc(new RectF(i - this.radius, i - this.radius, this.radius + i, i + this.radius), -90.0F, 360 * this.progress / 100, false, this.progressPaint);
    this.p.setTextSize(computeTextSize(this.viewWidth));
    this.p.setStrokeWidth(1.0F);
    float f = this.p.measureText(this.fileSize);
    this.p.setStyle(Paint.Style.FILL);
    paramCanvas.drawText(this.fileSize, i - f / 2.0F, i * 2 - 10, this.p);
  }

  public void setFileSize(String paramString)
  {
    this.fileSize = paramString;
    invalidate();
  }

  public void setProgress(int paramInt)
  {
    this.progress = paramInt;
    invalidate();
  }
}
