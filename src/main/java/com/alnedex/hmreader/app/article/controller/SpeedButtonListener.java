/*
 * Click handler that calls addAnchor on its ArticlePlayerActivity_ whenever its view is tapped.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class SpeedButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    SpeedButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addAnchor();
    }

}
