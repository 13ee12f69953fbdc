package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.R;

class EnqueueAllNotify implements Runnable {
    final EnqueueAllTask parent;
    final int count;
    EnqueueAllNotify(EnqueueAllTask parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void run() {
        parent.owner.showToast(parent.owner.getString(R.string.download_enqueue_success, count));
    }
}
