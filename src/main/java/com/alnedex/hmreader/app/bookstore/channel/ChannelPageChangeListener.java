/*
 * Follows the channel pager for BookstoreFragment, reading and writing its package fields
 * directly. On each selection it ends the statistics page of the old channel, moves currentIndex,
 * starts the new channel's page and reports the open. When scrolling comes to rest, it tells the
 * page on screen to load its URL.
 */
package com.alnedex.hmreader.app.bookstore.channel;

import android.support.v4.view.ViewPager;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.util.EventStatistics;

class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {

    final BookstoreFragment fragment;

    ChannelPageChangeListener(BookstoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The end is logged with the old currentIndex before it is updated, so pairs match: moving
        // from 0 to 2 ends channel 0's page and starts channel 2's.
        EventStatistics.pageEnd("PAGE_CHANNEL_" +fragment.channels.get(fragment.currentIndex).getId());

        fragment.currentIndex = position;

        EventStatistics.pageStart("PAGE_CHANNEL_" +fragment.channels.get(fragment.currentIndex).getId());

        fragment.reportPageStatistics();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Start loading the shown page once scrolling has come to rest
        if (state != 0) {
            return;
        }
        int currentItem = fragment.viewPager.getCurrentItem();
        BrowserFragment browserFragment = ListUtils.getItem(fragment.browserFragments, currentItem);
        if (browserFragment != null) {
            browserFragment.startLoadUrl();
        }
    }
}
