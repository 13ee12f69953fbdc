/*
 * Closes the host activity when the back key is released while a dialog is showing; because only
 * ACTION_UP is matched, the down event of the same press does nothing.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键监听
 */

class BackKeyListener implements DialogInterface.OnKeyListener {
    
    final BookReadFragment fragment;
    final Activity activity;
    
    BackKeyListener(BookReadFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            activity.finish();
        }
        // Returning false leaves every key event unconsumed, so the dialog's own key handling
        // still runs.
        return false;
    }
}
