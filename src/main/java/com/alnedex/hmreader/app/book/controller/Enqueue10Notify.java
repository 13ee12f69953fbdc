package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.R;

class Enqueue10Notify implements Runnable {
    final Enqueue10Task parent;
    final int count;
    Enqueue10Notify(Enqueue10Task parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void run() {
        parent.owner.showToast(parent.owner.getString(R.string.download_enqueue_success, count));
    }
}
