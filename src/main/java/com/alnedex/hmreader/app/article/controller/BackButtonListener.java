/*
 * Click handler that ignores the clicked view and calls exitToBack on the ArticlePlayerActivity_
 * it was built with.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    BackButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitToBack();
    }

}
