/*
 * Confirm action of the delete dialog: removes the chosen record and its files, then reloads the
 * list. Reloading also rebroadcasts the total audio size.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.common.audio.AudioDownloadHelper;

class ConfirmDeleteClickListener implements AlertDialog.OnClickListener {

    final DeleteRecordClickListener parent;

    ConfirmDeleteClickListener(DeleteRecordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        AudioDownloadHelper.getInstance().deleteRecordAndFiles(parent.record);
        parent.adapter.fragment.reload();
    }
}
