/*
 * Opens the article player for a tapped search result row, passing the tapped article together
 * with the adapter's copy of the whole result list.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;

class ArticleOpenClickListener implements View.OnClickListener {

    final Article article;
    final ArticleSearchAdapter adapter;

    ArticleOpenClickListener(ArticleSearchAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        ArticlePlayerActivity.start(adapter.context, article, adapter.articles);
    }
}
