package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.widget.CustomToast;

class EnqueueAllNotify implements Runnable {
    final int count;
    EnqueueAllNotify(int count) {
        this.count = count;
    }

    @Override
    public void run() {
        // the panel is dismissed while the chapters are queued, so the toast goes through the app
        CustomToast.showMessage(HMApp.getInstance(), HMApp.getInstance().getString(R.string.download_enqueue_success, count));
    }
}
