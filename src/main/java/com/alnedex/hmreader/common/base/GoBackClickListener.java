/*
 * Click listener that sends every click on its view to the fragment's goBack method.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {

    final BrowserFragmentImpl activity;

    GoBackClickListener(BrowserFragmentImpl activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
