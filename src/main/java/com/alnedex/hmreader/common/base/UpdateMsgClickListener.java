/*
 * Dialog click listener that, on every click, shows the update dialog for the stored activity and
 * UpdateMsg through BaseActivity.showUpdateDialog, ignoring which view was clicked.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.UpdateMsg;

class UpdateMsgClickListener implements AlertDialog.OnClickListener {
    final BaseActivity activity;
    final UpdateMsg updateMsg;

    UpdateMsgClickListener(BaseActivity activity, UpdateMsg updateMsg){
        this.activity = activity;
        this.updateMsg = updateMsg;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.showUpdateDialog(activity, updateMsg);
    }
}
