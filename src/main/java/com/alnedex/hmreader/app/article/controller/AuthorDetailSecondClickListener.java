/*
 * Forwards every click to the author detail activity's btn_share method, whichever view was
 * clicked.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class AuthorDetailSecondClickListener implements View.OnClickListener{
    final ArticleAuthorDetailActivity_ activity;

    AuthorDetailSecondClickListener(ArticleAuthorDetailActivity_  activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.btn_share();
    }
}
