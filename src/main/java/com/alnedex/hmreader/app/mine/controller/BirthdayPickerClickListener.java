/*
 * Click handler bound to one MineInformationActivity_; each click on its view is forwarded to that
 * activity's showBirthdayPicker.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class BirthdayPickerClickListener implements View.OnClickListener {
    final MineInformationActivity_ activity;

    BirthdayPickerClickListener(MineInformationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showBirthdayPicker();
    }
}
