/*
 * Posted step that takes a loading view out of the host container when the task runs.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.view.View;

class RemoveLoadingViewTask implements Runnable {
    final BookChapterModel host;
    final View view;

    RemoveLoadingViewTask(BookChapterModel host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        host.container.removeView(view);
    }
}
