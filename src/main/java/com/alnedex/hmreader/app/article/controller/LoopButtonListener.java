/*
 * Click handler that calls hideGuide on its ArticlePlayerActivity_ whenever its view is tapped.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class LoopButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    LoopButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideGuide();
    }

}
