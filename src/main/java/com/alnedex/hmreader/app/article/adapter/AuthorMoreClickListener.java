/*
 * Shows an ArticleMoreDialog for the row's article in an author's list, built with the
 * AuthorArticleAdapter's context; unlike MoreClickListener it gives the dialog no selected article
 * list.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleMoreDialog;
import com.alnedex.hmreader.app.bean.Article;

class AuthorMoreClickListener implements View.OnClickListener {
    final AuthorArticleAdapter adapter;
    final Article article;

    AuthorMoreClickListener(AuthorArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }
    @Override
    public void onClick(View v) {
        ArticleMoreDialog articleMoreDialog = new ArticleMoreDialog(adapter.context, article);
        articleMoreDialog.show();
    }
}
