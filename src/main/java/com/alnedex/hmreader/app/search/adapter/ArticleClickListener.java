/*
 * Row click handler that opens ArticlePlayerActivity for the article bound to that row. It passes
 * along the adapter's copied article list and shared extras bundle, so the player receives the
 * whole search result.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;

class ArticleClickListener implements View.OnClickListener {
    final SearchArticleAdapter adapter;
    final Article article;

    ArticleClickListener(SearchArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ArticlePlayerActivity.start(adapter.context, article, adapter.articles, adapter.extras);
    }
}
