/*
 * Click handler that asks the about screen to check for an app update whenever the view is tapped.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AboutClickListener implements View.OnClickListener {

    final AboutActivity_ activity;

    AboutClickListener(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUpdate();
    }
}
