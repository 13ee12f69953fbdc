/*
 * Cleans up the fragment's UI after a failed anchor load: posts a UI refresh, hides the loading
 * indicator and, only when showTips is true, shows a fixed failure toast.
 */
package com.alnedex.hmreader.app.book.controller;

class AnchorLoadFailedRunnable implements Runnable {

    final BookListenFragment owner;
    final boolean showTips;

    AnchorLoadFailedRunnable(BookListenFragment owner, boolean showTips) {
        this.owner = owner;
        this.showTips = showTips;
    }

    @Override
    public void run() {
        owner.postUpdateUi();
        owner.hideLoading();
        if (showTips) {
            owner.showToast("加载主播失败");
        }
    }
}
