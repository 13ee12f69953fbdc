package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 作者详情页的分页控件(文章 / 书籍)
 */
public class ArticleViewPager extends ViewPager {

    public ArticleViewPager(Context context) {
        super(context);
    }

    public ArticleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
