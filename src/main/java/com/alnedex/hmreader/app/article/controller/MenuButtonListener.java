/*
 * Click handler that calls showCatalog on its ArticlePlayerActivity_ whenever its view is tapped.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class MenuButtonListener implements View.OnClickListener {

    final ArticlePlayerActivity_ activity;

    MenuButtonListener(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCatalog();
    }

}
