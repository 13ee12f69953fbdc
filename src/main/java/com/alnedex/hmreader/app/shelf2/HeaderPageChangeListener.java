/*
 * Page-change listener for the banner pager. On each selection it stores the page index in
 * bannerIndex, highlights the matching indicator dot, and reports to stats whether that page's
 * image loaded. Scroll callbacks are ignored.
 */
package com.alnedex.hmreader.app.shelf2;

import android.support.v4.view.ViewPager;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.operation.OppActStatAPI;

class HeaderPageChangeListener implements ViewPager.OnPageChangeListener {

    final BookShelfFragment fragment;

    HeaderPageChangeListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int state) {
        fragment.bannerIndex = state;
        for (int i = 0; i < fragment.indicators.length; i++) {
            // The page index may exceed the content count, so it is reduced modulo
            // oppContents.size(); with 3 items, page 7 lights dot 1.
            fragment.indicators[i].setBackgroundResource(state % fragment.oppContents.size() == i ? R.drawable.page_indicator_focused : R.drawable.page_indicator_unfocused);
        }
        OppContent content = fragment.oppContents.get(state % fragment.oppContents.size());
        // Content whose image has not reported a result yet counts as not loaded
        boolean isSuccess = fragment.selectionMap == null ? false : Boolean.TRUE.equals(fragment.selectionMap.get(content));
        OppActStatAPI.reportOppShowResult(content.activity, isSuccess);
    }
}
