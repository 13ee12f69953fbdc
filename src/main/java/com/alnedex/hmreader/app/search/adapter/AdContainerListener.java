/*
 * EmptyListener that holds the search book adapter and the ad container layout it is created for
 * in SearchBookAdapter.bindView.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.widget.LinearLayout;

import com.alnedex.hmreader.app.ad.view.EmptyListener;

class AdContainerListener implements EmptyListener {
    final SearchBookAdapter adapter;
    final LinearLayout layout;

    AdContainerListener(SearchBookAdapter adapter, LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }
}
