/*
 * Passes a close-button tap to the fragment's listener together with the current read data;
 * without a listener the tap does nothing.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
    final BookWebReadFragment outer;

    CloseClickListener3(BookWebReadFragment arg0) {
        outer = arg0;
    }


    @Override
    public void onClick(View view) {
        if(outer.listener != null){
            outer.listener.onCloseClicked(outer.getReadData());
        }
    }
}
