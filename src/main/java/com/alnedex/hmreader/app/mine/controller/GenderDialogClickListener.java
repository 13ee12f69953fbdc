/*
 * Click handler bound to one MineInformationActivity_; each click on its view is forwarded to that
 * activity's showGenderDialog.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class GenderDialogClickListener implements View.OnClickListener {
    final MineInformationActivity_ activity;

    GenderDialogClickListener(MineInformationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showGenderDialog();
    }
}
