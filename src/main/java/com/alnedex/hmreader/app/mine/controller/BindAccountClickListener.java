/*
 * When its view is clicked, starts the phone-binding flow of the BindAccountActivity_ it wraps.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class BindAccountClickListener implements View.OnClickListener {

    final BindAccountActivity_ activity;

    BindAccountClickListener(BindAccountActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.bindPhone();
    }
}
