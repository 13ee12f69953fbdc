/*
 * Click handler that calls downloadAudio on its ArticlePlayerActivity_ whenever the view it is
 * attached to is tapped.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class DownloadButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    DownloadButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadAudio();
    }

}
