/*
 * Forwards a click on the view it is attached to into the menu dialog's openBookDetail call, with
 * no other handling.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class SecondItemClickForwarder implements View.OnClickListener {
    final MoreMenuDialogWithViews controller;

    SecondItemClickForwarder(MoreMenuDialogWithViews arg0) {
        controller = arg0;
    }


    @Override
    public void onClick(View v) {
        controller.openBookDetail();
    }
}
