/*
 * Re-adds the stored last-page ad to the host container, but only when it exists and has no
 * parent, so it is never attached twice.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

class ShowAdViewTask implements Runnable {
    final BookChapterModel host;

    ShowAdViewTask(BookChapterModel host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.lastPageAd != null && host.lastPageAd.getParent() == null) {
            host.container.addView(host.lastPageAd);
        }
    }
}
