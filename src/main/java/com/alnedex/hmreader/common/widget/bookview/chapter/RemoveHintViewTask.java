/*
 * Posted step that removes a hint view from the host container at run time, not when the task is
 * created.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.view.View;

class RemoveHintViewTask implements Runnable {
    final BookChapterModel host;
    final View view;

    RemoveHintViewTask(BookChapterModel host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        host.container.removeView(view);
    }
}
