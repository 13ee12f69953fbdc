/*
 * Posted step that detaches an ad view from the host container when it runs.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.view.View;

class RemoveAdViewTask implements Runnable {
    final BookChapterModel host;
    final View view;

    RemoveAdViewTask(BookChapterModel host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        host.container.removeView(view);
    }
}
