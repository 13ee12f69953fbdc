/*
 * Opens ArticlePlayerActivity for the clicked row's article, passing the AuthorArticleAdapter's
 * full article list with it and launching from the adapter's context.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;

class TitleClickListener implements View.OnClickListener {
    final AuthorArticleAdapter adapter;
    final Article article;

    TitleClickListener(AuthorArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ArticlePlayerActivity.start(adapter.context, article, adapter.articles);
    }
}
