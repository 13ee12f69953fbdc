/*
 * Shows a new ArticleMoreDialog for the clicked row's article on each click, built on the
 * adapter's context; the listener keeps no reference to the dialog after showing it.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleMoreDialog;
import com.alnedex.hmreader.app.bean.Article;

class ArticleMoreClickListener implements View.OnClickListener {

    final ArticleListAdapter adapter;
    final Article article;

    ArticleMoreClickListener(ArticleListAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        new ArticleMoreDialog(adapter.context, article).show();
    }
}
