/*
 * Runnable that runs the fragment's shelf update check, skipping it while the checker is still
 * unset.
 */
package com.alnedex.hmreader.app.shelf2;

class RefreshTask implements Runnable {
    final BookShelfFragment fragment;

    RefreshTask(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (null != fragment.shelfLoader) {
            fragment.shelfLoader.checkUpdate();
        }
    }
}
