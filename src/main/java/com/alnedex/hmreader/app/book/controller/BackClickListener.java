/*
 * Forwards a tap on the back button to the reading fragment, which passes its current read data to
 * its listener.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BookWebReadFragment outer;

    BackClickListener(BookWebReadFragment arg0) {
        outer = arg0;
    }


    @Override
    public void onClick(View p1) {
            outer.notifyBackClicked();
    }
}
