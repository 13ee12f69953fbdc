/*
 * Click handler that calls toggleCollect on its ArticlePlayerActivity_ whenever its view is
 * tapped.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class FavoriteButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    FavoriteButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleCollect();
    }

}
