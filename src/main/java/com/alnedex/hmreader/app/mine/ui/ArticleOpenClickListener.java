/*
 * Opens ArticlePlayerActivity for the clicked row's article, passing the adapter's whole article
 * list with it and starting it from the adapter's context.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;

class ArticleOpenClickListener implements View.OnClickListener {
    final ArticleListAdapter adapter;
    final Article article;

    ArticleOpenClickListener(ArticleListAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ArticlePlayerActivity.start(adapter.context, article, adapter.articles);
    }
}
