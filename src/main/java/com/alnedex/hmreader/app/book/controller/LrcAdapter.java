package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

/**
 * 听书页的字幕列表：每行显示章节正文的一段，与正在朗读的范围重叠的行高亮
 */
class LrcAdapter extends BaseListAdapter<TextChapter.LineInfo> {

    private final BookListenFragment fragment;
    private final int itemHeight;

    LrcAdapter(BookListenFragment fragment, Context context, List<TextChapter.LineInfo> lines, int layoutResId, int itemHeight) {
        super(context, lines, layoutResId);
        this.fragment = fragment;
        this.itemHeight = itemHeight;
    }

    @Override
    public void bindView(ViewHolder holder, TextChapter.LineInfo line, int position) {
        TextView lineText = holder.findView(R.id.lrc_line);
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = holder.getRootView().getLayoutParams();
            if (params == null) {
                params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            } else {
                params.height = itemHeight;
            }
            holder.getRootView().setLayoutParams(params);
        }
        if (fragment.lrcTextSize > 0) {
            lineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.lrcTextSize);
        }
        lineText.setText(lineText(line));
        lineText.setSelected(isHighlighted(line));
    }

    private static String lineText(TextChapter.LineInfo line) {
        if (line.chapter == null) {
            return "";
        }
        String content = line.chapter.content();
        if (content == null) {
            return "";
        }
        int start = Math.max(0, Math.min(line.startPosition, content.length()));
        int end = Math.max(start, Math.min(line.endPosition, content.length()));
        return content.substring(start, end);
    }

    // 与正在朗读的范围有重叠，且属于当前章节的行
    private boolean isHighlighted(TextChapter.LineInfo line) {
        if (fragment.highlightRange == null || line.chapter == null || fragment.textChapter == null
                || fragment.textChapter.getChapterId() != line.chapter.getChapterId()) {
            return false;
        }
        int lineStart = line.startPosition + line.positionOffset;
        int lineEnd = line.endPosition + line.positionOffset;
        int from = fragment.highlightRange.start;
        int to = fragment.highlightRange.end;
        return NumberUtils.between(from, lineStart, lineEnd) || NumberUtils.between(to, lineStart, lineEnd)
                || NumberUtils.between(lineStart, from, to);
    }
}
