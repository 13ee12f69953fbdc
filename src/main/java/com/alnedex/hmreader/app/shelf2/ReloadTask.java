/*
 * Runnable that reloads the shelf through refreshData; setLoading posts it to the UI thread.
 */
package com.alnedex.hmreader.app.shelf2;

class ReloadTask implements Runnable {
    final BookShelfFragment fragment;

    ReloadTask(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshData();
    }
}
