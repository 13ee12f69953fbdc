/*
 * Click handler that passes a control-view tap to the anchor dialog's onControlClick method.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ReadControlClickListener implements View.OnClickListener {

    final AnchorDialogFragment controller;

    ReadControlClickListener(AnchorDialogFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onControlClick();
    }

}
