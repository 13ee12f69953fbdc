/*
 * Shows the queued-chapter count as a toast on the UI thread through the owning fragment, and
 * skips the toast once that fragment is no longer added.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.R;

class Enqueue50Notify implements Runnable {
    final Enqueue50Task parent;
    final int count;
    Enqueue50Notify(Enqueue50Task parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void run() {
        if (!parent.owner.isAdded()) {
            return;
        }
        parent.owner.showToast(parent.owner.getString(R.string.download_enqueue_success, count));
    }
}
