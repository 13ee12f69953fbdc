/*
 * Forwards the activity dialog's action click to the callback held by the OppImageSubscriber that
 * created it, and does nothing when that callback is null.
 */
package com.alnedex.hmreader.common.util;

import com.alnedex.hmreader.common.timer.ActivityInfoDialog;

class OppActDialogHandler implements ActivityInfoDialog.ActionCallback2 {
    final OppImageSubscriber host;

    OppActDialogHandler(OppImageSubscriber host) {
        this.host = host;
    }

    @Override
    public void onActionClick() {
        if (host.callback != null) {
            host.callback.onActionClick();
        }
    }
}
