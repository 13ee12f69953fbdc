/*
 * Click listener that dismisses its OpenVipSuccessDialog; it is attached to the dialog's root
 * layout, so any tap there closes it.
 */
package com.alnedex.hmreader.common.timer;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final OpenVipSuccessDialog dialog;

    DismissClickListener(OpenVipSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
