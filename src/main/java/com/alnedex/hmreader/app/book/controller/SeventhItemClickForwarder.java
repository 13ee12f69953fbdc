/*
 * Forwards a click on the view it is attached to into the menu dialog's shareToQzone call, with no
 * other handling.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class SeventhItemClickForwarder implements View.OnClickListener {
    final MoreMenuDialogWithViews controller;

    SeventhItemClickForwarder(MoreMenuDialogWithViews arg0) {
        controller = arg0;
    }


    @Override
    public void onClick(View v) {
        controller.shareToQzone();
    }
}
