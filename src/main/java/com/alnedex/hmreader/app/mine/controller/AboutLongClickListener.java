/*
 * Passes a long press to handleLongClick of the wrapped AboutActivity_ and returns true, so the
 * press counts as consumed.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AboutLongClickListener implements View.OnLongClickListener {

    final AboutActivity_ activity;

    AboutLongClickListener(AboutActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.showDebugInfo();
        return true;
    }
}
