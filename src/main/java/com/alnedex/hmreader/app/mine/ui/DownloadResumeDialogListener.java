/*
 * Runs the resume after the user confirms downloading on a non-Wi-Fi network: it sets control to 0
 * for the task whose id the parent listener's holder shows when the button is pressed, through the
 * adapter's content resolver, so the adapter then draws the bar from the provider status again.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;

class DownloadResumeDialogListener implements AlertDialog.OnClickListener {

    final DownloadingItemClickListener parent;

    DownloadResumeDialogListener(DownloadingItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Uri uri=Uri.parse(ArticleDownloadProvider.contentUri + "/" +parent.holder.rowIdView.getText().toString());
        ContentValues values=new ContentValues();
        values.put("control",0);
        parent.adapter.context.getContentResolver().update(uri,values,null,null);
    }
}
