/*
 * Tracks how far the shelf's app bar is collapsed and mirrors it into the fragment's expandState.
 * It shows or hides the fragment's header layout as the bar fully opens or fully closes.
 */
package com.alnedex.hmreader.app.shelf2;

import android.support.design.widget.AppBarLayout;
import android.view.View;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final BookShelfFragment fragment;

    AppBarOffsetListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means fully expanded. The state check keeps repeated callbacks for the same
        // position from touching the view again.
        if (verticalOffset == 0) {
            if (fragment.expandState != BookShelfFragment.ExpandState.EXPANDED) {
                fragment.expandState = BookShelfFragment.ExpandState.EXPANDED;
                fragment.headerLayout.setVisibility(View.VISIBLE);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // Reached when the bar has scrolled its whole range, e.g. offset -300 with a total
            // scroll range of 300.
            if (fragment.expandState != BookShelfFragment.ExpandState.COLLAPSED) {
                fragment.expandState = BookShelfFragment.ExpandState.COLLAPSED;
                fragment.headerLayout.setVisibility(View.GONE);
            }

        } else {
            if (fragment.expandState != BookShelfFragment.ExpandState.INTERNEDIATE) {
                // Partly collapsed: the header only needs to reappear when coming from COLLAPSED,
                // because EXPANDED already left it visible.
                if (fragment.expandState == BookShelfFragment.ExpandState.COLLAPSED) {
                    fragment.headerLayout.setVisibility(View.VISIBLE);
                }
                fragment.expandState = BookShelfFragment.ExpandState.INTERNEDIATE;
            }

        }
    }
}
