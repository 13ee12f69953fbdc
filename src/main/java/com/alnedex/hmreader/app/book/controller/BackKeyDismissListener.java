/*
 * Dialog key listener that finishes the host activity when the back key is released while the
 * dialog has focus.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    final BookReadListenActivity readActivity;

    final Activity hostActivity;

    BackKeyDismissListener(BookReadListenActivity readActivity, Activity activity) {
        this.readActivity = readActivity;
        this.hostActivity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP means one press finishes once, not once for the down event and
        // again for the up event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            hostActivity.finish();
        }
        // Returning false leaves the event unconsumed, so the dialog still runs its own back
        // handling.
        return false;
    }
}
