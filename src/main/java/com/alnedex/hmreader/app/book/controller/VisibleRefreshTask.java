/*
 * Runnable that calls refreshView only if the fragment is visible when it runs; otherwise it does
 * nothing.
 */
package com.alnedex.hmreader.app.book.controller;

class VisibleRefreshTask implements Runnable {
    final DownloadDialogFragment fragment;

    VisibleRefreshTask(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(this.fragment.isVisible()) {
            this.fragment.refreshView();
        }

    }
}
