/*
 * Click handler that calls showMenu, which opens the share dialog only when an article is loaded.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ArticleDetailMenuClickListener implements View.OnClickListener {
  final ArticleDetailActivity_ activity;

  ArticleDetailMenuClickListener(ArticleDetailActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showMenu();
  }
}
