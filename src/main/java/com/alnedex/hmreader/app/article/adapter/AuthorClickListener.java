/*
 * Opens AuthorDetailActivity for the author id of the article bound to the row, launched from the
 * ArticleAdapter's context; one listener is created per bound row.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.AuthorDetailActivity;
import com.alnedex.hmreader.app.bean.Article;

class AuthorClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final Article article;

    AuthorClickListener(ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        AuthorDetailActivity.launch(adapter.context, article.getAuthorId());
    }
}
