/*
 * AlertDialog click handler that calls startDownload on the owning ArticlePlayerActivity,
 * whichever view was clicked.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class DialogConfirmListener implements AlertDialog.OnClickListener {

    final ArticlePlayerActivity owner;

    DialogConfirmListener(ArticlePlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startDownload();
    }

}
