/*
 * Starts guideAnim4 on the first-listen guide, with no visibility check of the kind the guide's
 * animation listeners make.
 */
package com.alnedex.hmreader.app.book.controller;

class ShowBarRunnable implements Runnable {

    private final BookListenFragment fragment;

    ShowBarRunnable(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.firstListenGuide.startAnimation(fragment.guideAnim4);
    }
}
