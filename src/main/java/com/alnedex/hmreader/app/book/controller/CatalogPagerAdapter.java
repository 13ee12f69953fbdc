/*
 * Supplies pages to the catalog screen's ViewPager. There is always a catalog page at position 0,
 * and a bookmark page at position 1 only when hasBookmarkTab is true. Each page fragment is built
 * from the activity's book, siteId, from and log extras.
 */
package com.alnedex.hmreader.app.book.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnedex.hmreader.R;

class CatalogPagerAdapter extends FragmentPagerAdapter {

    final TextCatalogActivity activity;
    final boolean hasBookmarkTab;

    CatalogPagerAdapter(TextCatalogActivity activity, FragmentManager fm, boolean hasBookmarkTab) {
        super(fm);
        this.activity = activity;
        this.hasBookmarkTab = hasBookmarkTab;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 is titled with the catalog string and any other position with the bookmark
        // string.
        switch (position) {
            case 0:
                return activity.getString(R.string.catalog);
            default:
                return activity.getString(R.string.bookmark);
        }
    }

    @Override
    public int getCount() {
        // This count decides whether position 1, and so the bookmark fragment, is ever requested.
        return hasBookmarkTab ? 2 : 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the catalog page receives siteId and from. The bookmark page gets only the book and
        // the log extras.
        switch (position) {
            case 0:
                return TextCatalogFragment.newInstance(activity.book, activity.siteId, activity.from, activity.getLogExtras());
            default:
                return BookmarkFragment.newInstance(activity.book, activity.getLogExtras());
        }
    }
}
