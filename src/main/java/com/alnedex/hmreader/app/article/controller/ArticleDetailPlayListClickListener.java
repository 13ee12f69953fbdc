/*
 * Click handler for the detail screen's play-list button; it forwards to openPlayer, which starts
 * the player and closes the detail.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ArticleDetailPlayListClickListener implements View.OnClickListener {
  final ArticleDetailActivity_ activity;

  ArticleDetailPlayListClickListener(ArticleDetailActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openPlayer();
  }
}
