/*
 * Tells the fragment the menu is hidden whenever the dialog this is attached to is dismissed,
 * whatever caused the dismissal.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    
    final BookReadFragment fragment;
    
    DialogDismissListener2(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        fragment.onMenuVisibility(false);
    }
}
