/*
 * Hides the reading fragment's tip view when the tip itself is tapped, and changes nothing else.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class DismissTipClickListener implements View.OnClickListener {
    final BookWebReadFragment outer;

    DismissTipClickListener(BookWebReadFragment arg0) {
        outer = arg0;
    }


    @Override
    public void onClick(View view) {
        outer.readTipView.setVisibility(View.GONE);
    }
}
