/*
 * Row click handler for the article list; it passes the clicked position to openArticle, which
 * starts the player with that article and the full list.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;
import android.widget.AdapterView;

class ArticleListItemClickListener implements AdapterView.OnItemClickListener {
  final AnnotatedArticleListFragment fragment;

  ArticleListItemClickListener(AnnotatedArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view, int position, final long id) {
    fragment.openArticle(position);
  }
}
