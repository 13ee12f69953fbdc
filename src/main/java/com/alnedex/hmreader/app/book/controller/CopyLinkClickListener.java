/*
 * Click listener that forwards copy-link clicks to the dialog's copyLink, which dismisses the menu
 * and copies the share URL.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class CopyLinkClickListener
    implements View.OnClickListener
{

    final MoreMenuDialogWithViews target;

    CopyLinkClickListener(MoreMenuDialogWithViews target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.copyLink();
    }

}
