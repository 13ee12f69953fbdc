/*
 * Click handler that calls showInfoDialog on its ArticlePlayerActivity_ whenever its view is
 * tapped.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class TimerButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    TimerButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInfoDialog();
    }

}
