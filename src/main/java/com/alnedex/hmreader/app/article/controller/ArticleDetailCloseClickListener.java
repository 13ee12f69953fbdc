/*
 * Click handler that closes the article detail screen through close, which simply finishes the
 * activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ArticleDetailCloseClickListener implements View.OnClickListener {
  final ArticleDetailActivity_ activity;

  ArticleDetailCloseClickListener(ArticleDetailActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.close();
  }
}
