/*
 * Binds lyric lines into TextLineView rows. Each row gets the vertical gap from the previous line,
 * the fixed font size and the fragment's current highlight range.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.TextLineView;

import java.util.List;

class LineInfoAdapter extends BaseListAdapter<TextChapter.LineInfo> {

    private final BookListenFragment fragment;
    private final int fontSize;

    LineInfoAdapter(BookListenFragment fragment, Context context, List<TextChapter.LineInfo> lines, int resId, int fontSize) {
        super(context, lines, resId);
        this.fragment = fragment;
        this.fontSize = fontSize;
    }

    @Override
    public void bindView(ViewHolder viewHolder, TextChapter.LineInfo lineInfo, int position) {
        TextLineView textView = (TextLineView) viewHolder.findView(R.id.text);
        int lineSpace = 0;

        if (position > 0) {
            // The previous line is read from the fragment's lrcLines, so that list must hold the
            // same lines, in the same order, as this adapter.
            TextChapter.LineInfo preLineInfo = fragment.lrcLines.get(position - 1);
            // The gap is the difference in originY; for example, a previous line at 100 and this
            // line at 140 give 40.
            lineSpace = lineInfo.originY - preLineInfo.originY;

            // A negative distance means the line starts a new page
            if (lineSpace < 0) {
                // Example: lrcLineHeight 10 and lrcTextSize 30 give 40, or 70 when originX is
                // above 0.
                lineSpace = fragment.lrcLineHeight + fragment.lrcTextSize;
                if (lineInfo.originX > 0) {
                    lineSpace += fragment.lrcTextSize;
                }
            }
        } else {
            // The first row gets the same base gap as a new page, without the extra originX step.
            lineSpace = fragment.lrcLineHeight + fragment.lrcTextSize;
        }
        textView.setLine(lineInfo, fontSize, lineSpace);
        textView.setHighLight(fragment.highlightRange);
    }

}
