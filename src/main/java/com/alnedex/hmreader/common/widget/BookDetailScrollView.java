package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.alnedex.hmreader.app.book.callback.ScrollListener;

/**
 * 书籍详情页的滚动容器，把滚动位置的变化交给 ScrollListener
 */
public class BookDetailScrollView extends ScrollView {

    private ScrollListener scrollViewListener;

    public BookDetailScrollView(Context context) {
        super(context);
    }

    public BookDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
