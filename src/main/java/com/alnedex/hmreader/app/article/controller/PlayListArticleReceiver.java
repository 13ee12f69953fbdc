/*
 * Receives an article broadcast, reads an Article parcelable under the key article, and passes it
 * to updateArticle to refresh the rows and cover.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.app.bean.Article;

class PlayListArticleReceiver extends BroadcastReceiver {
  final ArticlePlayListActivity_ activity;

  PlayListArticleReceiver(ArticlePlayListActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Article article;
    Bundle parcelableArray_ = intent.getExtras();
    // Missing extras become an empty bundle, so the lookup returns null instead of throwing here.
    if (parcelableArray_ == null) {
      parcelableArray_ = new Bundle();
    }
    article = (Article) parcelableArray_.getParcelable("article");
    activity.updateArticle(article);
  }
}
