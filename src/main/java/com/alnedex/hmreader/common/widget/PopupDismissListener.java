/*
 * When the dialog it listens to is dismissed, hides the popup by calling hide with false.
 */
package com.alnedex.hmreader.common.widget;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final ReadMenuView popup;

    PopupDismissListener(ReadMenuView popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        popup.hide(false);
    }
}
