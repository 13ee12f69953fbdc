/*
 * Click handler that calls playPrevious on its ArticlePlayerActivity_ whenever its view is tapped.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class PrevButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    PrevButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playPrevious();
    }

}
