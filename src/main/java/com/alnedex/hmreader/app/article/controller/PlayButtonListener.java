/*
 * Click handler that calls togglePlay on its ArticlePlayerActivity_ whenever its view is tapped.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    PlayButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlay();
    }

}
