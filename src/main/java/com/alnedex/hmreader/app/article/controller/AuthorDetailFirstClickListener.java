/*
 * Forwards every click to the author detail activity's btn_back method, whichever view was
 * clicked.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class AuthorDetailFirstClickListener implements View.OnClickListener{
    final ArticleAuthorDetailActivity_ activity;

    AuthorDetailFirstClickListener(ArticleAuthorDetailActivity_  activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {

        activity.btn_back();
    }
}
