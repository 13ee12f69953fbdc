/*
 * Draws one laid-out line of chapter text, centred horizontally, and can mark a sub-range of it in
 * white while the rest stays a translucent white. setLine must run first: it stores the line,
 * caches its substring and resets the highlight, and both onDraw and setHighLight dereference that
 * line. setHighLight maps an absolute text range onto offsets within the line, and onDraw draws up
 * to three segments from those offsets.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.iflytek.lab.bean.Range;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.config.ReadSettings;

public class TextLineView extends View
{
  /**
   * A translucent white used for every part of the line that is not highlighted.
   */
  private int dimColor = Color.parseColor("#50FFFFFF");
  /**
   * The highlight bounds are offsets into the cached line text; equal values, including the 0/0
   * and -1/-1 states, mean nothing is highlighted.
   */
  private int highlightEnd;
  private int highlightStart;
  private TextChapter.LineInfo lineInfo;
  private int lineWidth;
  private Paint textPaint = new Paint();
  private String text;
  private int textRealHeight;

  public TextLineView(Context context)
  {
    this(context, null);
  }

  public TextLineView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public TextLineView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.textPaint.setTextSize(ReadSettings.sizeToPixels(36));
    this.textPaint.setAntiAlias(true);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Centres the laid-out line: a 1000 px wide view with lineWidth 900 starts drawing 50 px plus
    // originX from the left.
    int offset = (this.getWidth() - this.lineWidth) / 2;
    float xBase = offset + this.lineInfo.originX;
    // The baseline sits one descent above the bottom, so descenders end exactly at textRealHeight.
    float yBase = this.textRealHeight - this.textPaint.descent();
    if (this.highlightStart != highlightEnd) {
      if (this.highlightStart > 0) {
        this.textPaint.setColor(this.dimColor);
        canvas.drawText(this.text, 0, this.highlightStart, xBase, yBase, this.textPaint);
        xBase += this.textPaint.measureText(this.text, 0, this.highlightStart);
      }
      this.textPaint.setColor(Color.WHITE);
      canvas.drawText(this.text, this.highlightStart, this.highlightEnd, xBase, yBase, this.textPaint);
      xBase += this.textPaint.measureText(this.text, this.highlightStart, this.highlightEnd);
      // Compares against the line length, endPosition minus startPosition, to skip an empty
      // trailing segment.
      if (this.highlightEnd < this.lineInfo.endPosition - this.lineInfo.startPosition) {
        this.textPaint.setColor(this.dimColor);
        canvas.drawText(this.text, this.highlightEnd, this.text.length(), xBase, yBase, this.textPaint);
      }
    } else {
      this.textPaint.setColor(this.dimColor);
      // With no highlight, the whole line is drawn straight from the chapter content between its
      // start and end positions.
      canvas.drawText(this.lineInfo.chapter.content(), this.lineInfo.startPosition, this.lineInfo.endPosition, xBase, yBase, this.textPaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    setMeasuredDimension(width, this.textRealHeight);
  }

  public void setHighLight(Range range) {
    if (range == null) {
      this.highlightEnd = -1;
      this.highlightStart = -1;
    } else {
      // lineStart and lineEnd are absolute positions on the same scale as range; for example, a
      // line from 100 to 120 with offset 0 and a range from 105 to 130 takes the third branch and
      // highlights offsets 5 to 20.
      int lineStart = this.lineInfo.startPosition + this.lineInfo.positionOffset;
      int lineEnd = this.lineInfo.endPosition + this.lineInfo.positionOffset;
      if ((range.start <= lineStart) && (range.end >= lineEnd)) {
        this.highlightStart = 0;
        this.highlightEnd = (lineEnd - lineStart);
      } else if ((range.start >= lineStart) && (range.end <= lineEnd)) {
        this.highlightStart = (range.start - lineStart);
        this.highlightEnd = (range.end - lineStart);
      } else if ((range.start >= lineStart) && (range.start < lineEnd) && (range.end >= lineEnd)) {
        this.highlightStart = (range.start - lineStart);
        this.highlightEnd = (lineEnd - lineStart);
      } else if ((range.end > lineStart) && (range.end <= lineEnd)) {
        // range begins before this line and ends inside it
        this.highlightStart = 0;
        this.highlightEnd = (range.end - lineStart);
      } else {
        // A range that does not touch the line leaves 0/0, which onDraw treats as no highlight.
        this.highlightEnd = 0;
        this.highlightStart = 0;
      }
    }
    invalidate();
  }

  public void setLine(TextChapter.LineInfo lineInfo, int lineWidth, int textRealHeight) {
    this.lineInfo = lineInfo;
    this.textRealHeight = textRealHeight;
    this.lineWidth = lineWidth;

    this.highlightStart = 0;
    this.highlightEnd = 0;
    this.text = this.lineInfo.chapter.content().substring(lineInfo.startPosition, lineInfo.endPosition);
    // requestLayout is needed because onMeasure takes the view's height from textRealHeight.
    requestLayout();
  }
}
