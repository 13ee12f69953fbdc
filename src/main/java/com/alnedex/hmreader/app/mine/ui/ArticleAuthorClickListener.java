/*
 * Launches AuthorDetailActivity with the author id of the row's article, using the adapter's
 * context; the article is the one captured when the row was last bound.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.AuthorDetailActivity;
import com.alnedex.hmreader.app.bean.Article;

class ArticleAuthorClickListener implements View.OnClickListener {
    final ArticleListAdapter adapter;
    final Article article;

    ArticleAuthorClickListener(ArticleListAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        AuthorDetailActivity.launch(adapter.context, article.getAuthorId());
    }
}
