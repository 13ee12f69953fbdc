/*
 * Reacts to the outcome of a cover click in ActivityInfoDialog through host.host; banner and shelf
 * events are ignored.
 */
package com.alnedex.hmreader.common.timer;

import com.alnedex.hmreader.app.bean.OppContent;

class DialogOppActListener implements OppContent.OnClickOppActListener {

    final CoverClickListener host;

    DialogOppActListener(CoverClickListener host) {
        this.host = host;
    }

    @Override
    public void onClickBannerOppAct(boolean clickBanner) {

    }

    @Override
    public void onClickDialogOppAct(boolean clickDialog, boolean clickSubmitBtn) {
        // If the click did not stay in the dialog, the dialog closes; a submit click also notifies
        // the dialog's callback when one was given.
        if (!clickDialog) {
            host.host.dismiss();
        }
        if (clickSubmitBtn && host.host.callback != null) {
            host.host.callback.onActionClick();
        }
    }

    @Override
    public void onClickShelfOppAct(boolean clickShelf) {

    }
}
