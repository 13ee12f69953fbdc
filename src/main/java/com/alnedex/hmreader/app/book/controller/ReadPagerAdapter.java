/*
 * Pages through the fragment's prebuilt pageViews. Each view is its own page key: it is added on
 * instantiate and removed on destroy, so the same views are kept and reused across swipes.
 */
package com.alnedex.hmreader.app.book.controller;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ReadPagerAdapter extends PagerAdapter {

    private final BookListenFragment fragment;

    ReadPagerAdapter(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Under the PagerAdapter contract, pageViews must not change without notifyDataSetChanged.
        return fragment.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(fragment.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = fragment.pageViews.get(position);
        container.addView(view);
        return view;
    }
}
