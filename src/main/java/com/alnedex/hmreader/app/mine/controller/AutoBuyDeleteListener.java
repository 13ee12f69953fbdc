/*
 * Delete button of the confirmation dialog: removes the chosen record by its book id, then has the
 * activity reload its list from the helper. A null record skips the delete, but the list is still
 * reloaded.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.AutoBuyInfo;
import com.alnedex.hmreader.common.audio.AutoBuyInfoHelper;

class AutoBuyDeleteListener implements AlertDialog.OnClickListener {


    final AutoBuyRecordActivity owner;
    final AutoBuyInfo info;

    AutoBuyDeleteListener(AutoBuyRecordActivity owner, AutoBuyInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (info != null) {
            AutoBuyInfoHelper.getInstance().deleteByBookId(info.getBookId());
        }
        owner.showRecords();
    }
}
