/*
 * Receives the NEXT_ARTICLE broadcast, reads an optional Article parcelable under the key article,
 * and asks the fragment to clear its row selection.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.app.bean.Article;

class ArticleSelectReceiver extends BroadcastReceiver {
  final AnnotatedArticleListFragment fragment;

  ArticleSelectReceiver(AnnotatedArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Article article;
    Bundle parcelableArray_ = intent.getExtras();
    // Missing extras are replaced with an empty bundle, so getParcelable returns null instead of
    // failing.
    if (parcelableArray_ == null) {
      parcelableArray_ = new Bundle();
    }
    article = (Article) parcelableArray_.getParcelable("article");
    fragment.clearSelection(article);
  }
}
