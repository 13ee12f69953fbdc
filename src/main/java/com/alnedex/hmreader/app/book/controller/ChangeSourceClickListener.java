/*
 * Opens the source site chooser for the reading fragment, then turns off the preference flag for
 * the change-source bubble.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ChangeSourceClickListener implements View.OnClickListener {
    final BookWebReadFragment outer;

    ChangeSourceClickListener(BookWebReadFragment arg0) {
        outer = arg0;
    }


    @Override
    public void onClick(View p1) {
        outer.openSourceSite();
        BookWebReadFragment.disableChangeSourceBubble();
    }
}
