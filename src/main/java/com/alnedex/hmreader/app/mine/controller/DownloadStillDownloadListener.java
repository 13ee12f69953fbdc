/*
 * Confirm button of the mobile-data dialog. It repeats the Wi-Fi start steps of
 * DownloadStartClickListener, reaching the fragment through owner.owner. Any change to that start
 * branch must be copied here too, or the two routes would leave the button and provider in
 * different states.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.ContentValues;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;

class DownloadStillDownloadListener implements AlertDialog.OnClickListener {

    final DownloadStartClickListener owner;

    DownloadStillDownloadListener(DownloadStartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.editButton.setText(owner.owner
                .getString(R.string.download_all_pause));
        // Tag "start" makes the next click of the edit button take the pause branch.
        owner.owner.editButton.setTag("start");
        owner.owner.setLeftIcon(owner.owner.editButton,R.drawable.btn_download_pause);
        ContentValues cv = new ContentValues();
        // Same control value 0 that the Wi-Fi start branch writes.
        cv.put("control", 0);
        owner.owner.getActivity().getContentResolver().update(ArticleDownloadProvider.contentUri, cv, null, null);
        if(owner.owner.adapter!=null)
            owner.owner.adapter.notifyDataSetChanged();
    }
}
