/*
 * Click listener that holds an AboutActivity_ and calls its onContactQqClick on each click, doing
 * nothing else.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class SinaWeiboClickListener implements View.OnClickListener {

    final AboutActivity_ aboutActivity;

    SinaWeiboClickListener(AboutActivity_ aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        aboutActivity.onContactQqClick();
    }
}
