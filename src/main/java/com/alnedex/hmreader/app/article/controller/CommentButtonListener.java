/*
 * Click handler that ignores the clicked view and calls exitPlayer on the ArticlePlayerActivity_
 * passed to its constructor.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class CommentButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    CommentButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPlayer();
    }

}
