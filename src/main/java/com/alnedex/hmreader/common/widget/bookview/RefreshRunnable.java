/*
 * Calls the view's refreshPages when run; BookView posts it when a drawer reports ready.
 */
package com.alnedex.hmreader.common.widget.bookview;

class RefreshRunnable implements Runnable {
    final BookView view;

    RefreshRunnable(BookView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshPages();
    }
}
