/*
 * Starts the article audio download when the user confirms the mobile-data warning in
 * ArticleMoreDialog, reusing the author that was already loaded there.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.Author;

class DownloadConfirmListener implements AlertDialog.OnClickListener {

    final ArticleMoreDialog owner;

    final Author author;

    DownloadConfirmListener(ArticleMoreDialog owner, Author author) {
        this.owner = owner;
        this.author = author;
    }

    @Override
    public void onClick(View view) {
        // Passes along the stored author, so no second author lookup is made.
        owner.startDownload(author);
    }

}
