/*
 * Click handler bound to one MineInformationActivity_; each click on its view is forwarded to that
 * activity's showAvatarDialog.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AvatarDialogClickListener implements View.OnClickListener {
    final MineInformationActivity_ activity;

    AvatarDialogClickListener(MineInformationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAvatarDialog();
    }
}
