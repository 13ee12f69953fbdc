/*
 * Click handler that sends every tap on its view to the activity's dialPhone method; the tapped
 * view itself is not used.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AboutClickListener2 implements android.view.View.OnClickListener {

    final AboutActivity_ activity;

    AboutClickListener2(AboutActivity_ aboutactivity_) {
        activity = aboutactivity_;
    }

    @Override
    public void onClick(View view) {
        activity.dialPhone();
    }
}
