/*
 * Splits a chapter's text into pages and lines for display, measuring each character with a Paint
 * and the page layout from ReadSettings. The two convenience entry points choose a Paint and
 * delegate to paginateWithPaint. That method walks the paragraph end offsets, wraps a line when
 * the next character would pass the usable width, and opens a new page when the next baseline
 * would pass the usable height. Each line and page records start and end offsets into the chapter
 * content.
 */
package com.alnedex.hmreader.common.util;

import android.content.res.Resources;
import android.graphics.Paint;

import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.ReadSettings;

import java.util.LinkedList;
import java.util.List;

public class TextPaginator {

    private static TextPaginator instance;

    private TextPaginator() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static TextPaginator getInstance() {
        if (instance == null) {
            instance = new TextPaginator();
        }
        return instance;
    }

    public void updateResources(Resources resources) {

    }

    public List<TextChapter.PageInfo> paginateWithTextSize(TextChapter chapter, int[] lineEnds, int textSize, int screenHeight) {
        // Copying the shared paint lets the text size change for this run without altering the
        // paint that paginate uses.
        Paint paint = new Paint(ReadSettings.getPaint());
        paint.setTextSize(ReadSettings.sizeToPixels(textSize));
        return paginateWithPaint(chapter, lineEnds, paint, screenHeight);
    }

    public List<TextChapter.PageInfo> paginate(TextChapter chapter, int[] lineEnds, int screenHeight) {
        return paginateWithPaint(chapter, lineEnds, ReadSettings.getPaint(), screenHeight);
    }

    /**
     * lineEnds holds ascending, exclusive end offsets of paragraphs in content. A screenHeight of
     * 0 or less falls back to the device screen height.
     */
    public List<TextChapter.PageInfo> paginateWithPaint(TextChapter chapter, int[] lineEnds, Paint textPaint, int screenHeight) {
        String content = chapter.content();
        ReadSettings.PageLayout pageLayout = ReadSettings.getPageLayout();
        int marginWidth = pageLayout.screenWidth;
        if (screenHeight <= 0) {
            screenHeight = CommonUtils.getScreenHeight(HMApp.getInstance());
        }
        int marginHeight = screenHeight;
        float padding_horizontal = pageLayout.paddingHorizontal;
        float padding_vertical = pageLayout.paddingVertical;
        // The usable area is the screen minus padding on both sides; for example, width 1080 with
        // padding 40 leaves 1000.
        marginWidth = (int) (marginWidth - padding_horizontal * 2);
        marginHeight = (int) (marginHeight - padding_vertical * 2);
        float textSize = textPaint != null ? textPaint.getTextSize() : 0;
        // Spacing scales with text size and is truncated to int: a text size of 40 gives 24
        // between lines and 48 after a paragraph.
        int lineSpacing = (int) (0.6 * textSize);
        int paragraphSpacing = lineSpacing * 2;
        int charWidth = ReadSettings.getCharWidth();
        float firstLineIndent = 2 * charWidth;

        List<TextChapter.PageInfo> pages = new LinkedList<>();
        int textSizeType = ReadSettings.getFontSize();
        String fontName = ReadSettings.getSystemFontName();
        TextChapter.PageInfo curPage = new TextChapter.PageInfo(chapter);
        curPage.textSize = textSizeType;
        curPage.fontName = fontName;
        curPage.screenHeight = screenHeight;
        pages.add(curPage);
        TextChapter.LineInfo lineInfo = new TextChapter.LineInfo();
        lineInfo.chapter = chapter;
        int curWidth = (int) firstLineIndent;
        // curHeight tracks the baseline of the current line, so the first line sits one text size
        // below the top.
        int curHeight = (int) (0 + textSize);
        // Every character's width is measured once up front. Without a paint the array stays all
        // zeros.
        float[] lengths = new float[content.length()];
        if (textPaint != null) {
            textPaint.getTextWidths(content, 0, content.length(), lengths);
        }
        int start = 0;
        int end;
        int lineCount = 0;
        for (int paraEndPosition : lineEnds) {
            lineInfo.originX = curWidth;
            lineInfo.originY = curHeight;
            for (int position = 0; position < paraEndPosition - start; position++) {
                // The break test uses the fixed charWidth for the next character, while curWidth
                // grows by each character's measured width.
                if (curWidth + charWidth > marginWidth) {
                    String forwardString = content.charAt(position + start) + "";
                    // closing punctuation stays on the current line instead of starting a new one
                    if (!")\uff09>\u300b]\u3011}!\uff01.\u3002\u201d;\uff1b:\uff1a,\uff0c?\uff1f\u3001|\u2026".contains(forwardString)) {
                        // The line ends just before the current character, which becomes the first
                        // character of the next line.
                        lineInfo.width = curWidth;
                        end = position + start;
                        lineInfo.endPosition = end;
                        curPage.lines[lineCount++] = lineInfo;
                        // Each wrap moves the baseline down by lineSpacing plus textSize; with a
                        // text size of 40, the baselines fall at 40, 104, 168 and so on.
                        curHeight += lineSpacing + textSize;
                        // If the next baseline would fall below the usable height, the page closes
                        // at end and the next line starts at the top of a new page.
                        if (curHeight > marginHeight) {
                            curPage.endPosition = end;
                            curPage = new TextChapter.PageInfo(chapter);
                            pages.add(curPage);
                            curHeight = (int) (0 + textSize);
                            curPage.startPosition = end;
                            lineCount = 0;
                        }
                        lineInfo = new TextChapter.LineInfo();
                        lineInfo.chapter = chapter;
                        lineInfo.startPosition = end;
                        // Continuation lines start at 0; only the first line of a paragraph gets
                        // the indent.
                        curWidth = 0;
                        lineInfo.originX = curWidth;
                        lineInfo.originY = curHeight;
                    }
                }
                // This also runs for the character that caused the break, adding its width to the
                // new line.
                curWidth += lengths[position + start];
            }
            lineInfo.width = curWidth;
            end = paraEndPosition;
            lineInfo.endPosition = end;
            curPage.lines[lineCount++] = lineInfo;
            // A paragraph end adds paragraphSpacing instead of lineSpacing; with a text size of
            // 40, the next paragraph's baseline is 88 lower.
            curHeight += paragraphSpacing + textSize;
            if (curHeight > marginHeight) {
                curPage.endPosition = end;
                // No page is opened after a paragraph that ends at the end of the content, so no
                // empty trailing page is produced.
                if (end < content.length()) {
                    curPage = new TextChapter.PageInfo(chapter);
                    pages.add(curPage);
                    curHeight = (int) (0 + textSize);
                    lineCount = 0;
                    curPage.startPosition = end;
                }
            }
            lineInfo = new TextChapter.LineInfo();

            lineInfo.chapter = chapter;
            lineInfo.startPosition = end;
            curWidth = (int) firstLineIndent;
            lineInfo.originX = curWidth;
            lineInfo.originY = curHeight;
            start = paraEndPosition;
        }
        // The last page ends at the final paragraph end offset.
        curPage.endPosition = start;
        return pages;
    }

}
