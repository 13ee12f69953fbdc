/*
 * Click listener for the close button; it forwards each click to the dialog's onCloseClicked,
 * which dismisses the menu.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class CloseClickListener2
    implements View.OnClickListener
{

    final MoreMenuDialogWithViews target;

    CloseClickListener2(MoreMenuDialogWithViews target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onCloseClicked();
    }

}
