/*
 * Click handler that calls share on its ArticlePlayerActivity_ whenever its view is tapped.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ShareButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    ShareButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }

}
