/*
 * Forwards every click to the author detail activity's btn_retry method, whichever view was
 * clicked.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class AuthorDetailThirdClickListener implements View.OnClickListener{
    final ArticleAuthorDetailActivity_ activity;

    AuthorDetailThirdClickListener(ArticleAuthorDetailActivity_  activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.btn_retry();
    }
}
