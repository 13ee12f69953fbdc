/*
 * Supplies one BrowserFragment per channel to the pager, with tab titles from the channels. It
 * records each created page in the owning fragment's browserFragments at its position, so touch
 * handling and the page listener can find it.
 */
package com.alnedex.hmreader.app.bookstore.channel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnedex.hmreader.app.bean.Channel;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.List;

class ChannelPagerAdapter extends FragmentPagerAdapter {

    final BookstoreFragment fragment;
    /**
     * Raw list whose elements are cast to Channel on each read.
     */
    final List channels;

    ChannelPagerAdapter(BookstoreFragment fragment, FragmentManager supportFragmentManager, List channels) {
        super(supportFragmentManager);

        this.fragment = fragment;
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        Channel channel = (Channel) channels.get(position);
        String url = channel.getUrl();

        // The channel URL is passed through resolvePageUrl, and the owner's log bundle goes with
        // it so page statistics share it.
        BrowserFragment browserFragment = BrowserFragment.newInstance(channel.getTitle(), AppConfigHelper.resolvePageUrl(url), channel.getId(), fragment.getLogBundle());
        // Only the first page loads at once; the others load when they are scrolled to
        if (position > 0) {
            browserFragment.setLoadUrlImmediately(false);
        }
        // Routes the page's touches to BookstoreFragment.onTouch.
        browserFragment.setOnTouchListener(fragment);

        // Pads with nulls so that set works when pages are built out of order: if page 3 is built
        // first on an empty list, slots 0 to 2 become null and slot 3 holds the page.
        while (fragment.browserFragments.size() <= position) {
            fragment.browserFragments.add(null);
        }
        fragment.browserFragments.set(position, browserFragment);
        return browserFragment;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((Channel) channels.get(position)).getTitle();
    }
}
