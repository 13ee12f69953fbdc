/*
 * Hides the reading tip, then hands the current read data to the fragment listener's
 * onUseReaderClicked; with no listener only the tip is hidden.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class UseReaderClickListener implements View.OnClickListener {
    final BookWebReadFragment outer;

    UseReaderClickListener(BookWebReadFragment arg0) {
        outer = arg0;
    }


    @Override
    public void onClick(View view) {
        outer.readTipView.setVisibility(View.GONE);
            if(outer.listener != null){
                outer.listener.onUseReaderClicked(outer.getReadData());
            }
    }
}
