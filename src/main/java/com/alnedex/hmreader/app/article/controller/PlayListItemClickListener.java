/*
 * Row click handler for the playlist; it takes the Article at the clicked position and starts
 * playing it through playArticle.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.Article;

class PlayListItemClickListener implements AdapterView.OnItemClickListener {
  final ArticlePlayListActivity_ activity;

  PlayListItemClickListener(ArticlePlayListActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    // Reading the item through the parent's adapter keeps it matched to the row that was actually
    // shown.
    activity.playArticle(((Article)parent.getAdapter().getItem(position)));
  }
}
