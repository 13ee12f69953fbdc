/*
 * Click handler on a row's author text that opens AuthorDetailActivity with the bound article's
 * author id. It passes the adapter's shared extras bundle, read at click time rather than bind
 * time.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.AuthorDetailActivity;
import com.alnedex.hmreader.app.bean.Article;

class AuthorClickListener implements View.OnClickListener {
    final SearchArticleAdapter adapter;
    final Article article;

    AuthorClickListener(SearchArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        AuthorDetailActivity.launchWithExtras(adapter.context, article.getAuthorId(), adapter.extras);
    }
}
