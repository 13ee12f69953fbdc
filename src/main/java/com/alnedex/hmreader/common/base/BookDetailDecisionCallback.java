/*
 * Turns a ResultCallback decision into dispatchBookPlay for the listener's book, passing the
 * decided flag straight through.
 */
package com.alnedex.hmreader.common.base;

class BookDetailDecisionCallback implements MainActivity.ResultCallback {
    final BookDetailListener parent;

    BookDetailDecisionCallback(BookDetailListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDecided(boolean word) {
        parent.activity.dispatchBookPlay(parent.book, word);
    }
}
