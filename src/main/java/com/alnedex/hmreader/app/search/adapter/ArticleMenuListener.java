/*
 * Click handler for a row's more button. Each click builds a new ArticleMoreDialog for the row's
 * article, gives it the adapter's full article list as the selected articles, then shows it.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleMoreDialog;
import com.alnedex.hmreader.app.bean.Article;

class ArticleMenuListener implements View.OnClickListener {
    final SearchArticleAdapter adapter;
    final Article article;

    ArticleMenuListener(SearchArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ArticleMoreDialog dialog = new ArticleMoreDialog(adapter.context, article);
        dialog.setSelectedArticles(adapter.articles);
        dialog.show();
    }
}
