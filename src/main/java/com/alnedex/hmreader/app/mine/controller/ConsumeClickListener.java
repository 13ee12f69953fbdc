/*
 * Click handler that forwards any tap on its view to openRecordPage of the MineAccountActivity_
 * given at construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class ConsumeClickListener implements View.OnClickListener {

    final MineAccountActivity_ activity;

    ConsumeClickListener(MineAccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openRecordPage();
    }
}
