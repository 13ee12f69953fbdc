/*
 * When the dialog it is attached to is dismissed, runs OppContent.participateOpPosActivity with
 * the open-VIP trigger type and the context's page path.
 */
package com.alnedex.hmreader.app.common;

import android.content.DialogInterface;

import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppContent;

class VipDialogDismissListener implements DialogInterface.OnDismissListener {
    final JSInterface jsInterface;


    VipDialogDismissListener(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        OppContent.participateOpPosActivity(jsInterface.context, OppAct.TRIGGER_TYPE_OPEN_VIP, jsInterface.context.getPagePath());
    }
}
