/*
 * Attaches a last-page banner to the host container and records it as host.lastPageAd. It makes
 * the banner visible if the book view's flip state is 0 and the reader is on the chapter's final
 * page, then rechecks its location.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.view.View;

import com.alnedex.hmreader.app.ad.baidu.BannerAdView;
import com.alnedex.hmreader.app.bean.TextChapter;

class AddAdViewTask implements Runnable {
    final BookChapterModel host;
    final BannerAdView view;
    final int chapterIndex;

    AddAdViewTask(BookChapterModel host, BannerAdView view, int chapterIndex) {
        this.host = host;
        this.view = view;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        // Skips a null view, and also a view that already has a parent, because addView throws
        // IllegalStateException for a child that is already attached.
        if (view == null || view.getParent() != null) {
            return;
        }
        host.lastPageAd = view;
        host.container.addView(view);
        if (host.bookView.getFlipState() == 0) {
            TextChapter chapter = host.getCurrentChapter();
            // With no current chapter the count becomes -1 and then -2 after the decrement, which
            // a page index of 0 or more never matches, so the ad stays hidden.
            int pageCount = chapter == null ? -1 : chapter.getPagesCount();
            pageCount = pageCount - 1;
            if (host.pageIndex == pageCount) {
                host.lastPageAd.setVisibility(View.VISIBLE);
            }
        }
        host.checkAdViewLocation(chapterIndex, view);
    }
}
