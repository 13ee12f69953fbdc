/*
 * Click handler that only closes the owning RightDeclareActivity, so any view it is attached to
 * acts as a close button.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class RightDeclareCloseListener implements View.OnClickListener {

    final RightDeclareActivity activity;

    RightDeclareCloseListener(RightDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
