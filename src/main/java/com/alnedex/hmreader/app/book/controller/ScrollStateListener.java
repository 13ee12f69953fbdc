/*
 * Pauses lyric auto-scrolling while the user scrolls the list, then schedules the fragment's
 * scrollResetTask once scrolling stops.
 */
package com.alnedex.hmreader.app.book.controller;

import android.widget.AbsListView;

import com.iflytek.lab.util.NumberUtils;

class ScrollStateListener implements AbsListView.OnScrollListener {

    private final BookListenFragment fragment;

    ScrollStateListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        if (NumberUtils.isIn(state, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING)) {
            fragment.autoScroll = false;
            if (state == SCROLL_STATE_TOUCH_SCROLL) {
                // Only a finger drag sets the lock; a fling keeps whatever lock the drag before it
                // set.
                fragment.lrcLocked = true;
            }
        } else if (state == SCROLL_STATE_IDLE) {
            // Wait before resuming auto-scroll if the user dragged the list
            long delay = fragment.lrcLocked ? 3000 : 0;
            // Removing the pending task first keeps at most one reset queued. After a drag the
            // task runs 3000 ms after idle; after other scrolls it runs at once.
            absListView.removeCallbacks(fragment.scrollResetTask);
            fragment.scrollResetTask.userScrolled = fragment.lrcLocked;
            absListView.postDelayed(fragment.scrollResetTask, delay);
            fragment.lrcLocked = false;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visibleCount, int totalCount) {

    }
}
