/*
 * Click handler that calls toggleCollect, which collects or uncollects the shown article depending
 * on its stored state.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ArticleDetailCollectClickListener implements View.OnClickListener {
  final ArticleDetailActivity_ activity;

  ArticleDetailCollectClickListener(ArticleDetailActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.toggleCollect();
  }
}
