/*
 * Click handler that calls playNext on its ArticlePlayerActivity_ whenever its view is tapped.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class NextButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    NextButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playNext();
    }

}
