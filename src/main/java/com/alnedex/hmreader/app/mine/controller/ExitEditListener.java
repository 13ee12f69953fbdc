/*
 * Confirm action of the delete dialog. It runs deleteRecords and then leaves edit mode the same
 * way the finish menu item does.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class ExitEditListener implements AlertDialog.OnClickListener {

    final DownloadedFragment fragment;

    ExitEditListener(DownloadedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.adapter != null) {
            // Called while the finish item is still visible, so deleteRecords takes its edit-mode
            // branch.
            fragment.deleteRecords();
            fragment.adapter.setSelectMode(false);
            fragment.editMenuItem.setVisible(true);
            fragment.finishMenuItem.setVisible(false);
            fragment.deleteBar.setVisibility(View.GONE);
            fragment.deleteBar.startAnimation(fragment.exitAnim);
        }
    }
}
