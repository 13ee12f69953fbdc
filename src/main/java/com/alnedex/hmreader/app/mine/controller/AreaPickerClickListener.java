/*
 * Click handler bound to one MineInformationActivity_; each click on its view is forwarded to that
 * activity's showAreaPicker.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AreaPickerClickListener implements View.OnClickListener {
    final MineInformationActivity_ activity;

    AreaPickerClickListener(MineInformationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAreaPicker();
    }
}
