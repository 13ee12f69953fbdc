/*
 * Keeps the page indicator dots in step with the pager. On each page selection, the dot at the
 * selected index gets the focused background and every other dot gets the unfocused one.
 */
package com.alnedex.hmreader.app.book.controller;

import android.support.v4.view.ViewPager;

import com.alnedex.hmreader.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    private final BookListenFragment fragment;

    PageIndicatorListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int index) {
        // An index past the end of indicatorViews leaves every dot unfocused. Scroll callbacks are
        // ignored.
        for (int i = 0; i < fragment.indicatorViews.length; i++) {
            fragment.indicatorViews[i].setBackgroundResource(index == i ? R.drawable.page_indicator_focused : R.drawable.page_indicator_unfocused);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
