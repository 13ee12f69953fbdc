/*
 * Opens the "more" dialog for an article row, passing the adapter's context and an Article freshly
 * built from the clicked entry.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleMoreDialog;
import com.alnedex.hmreader.app.bean.BrowseInfo;

class BrowseMoreListener implements View.OnClickListener {

    final BrowseAdapter owner;
    final BrowseInfo    info;

    BrowseMoreListener(BrowseAdapter owner, BrowseInfo info) {
        this.owner  = owner;
        this.info   = info;
    }

    @Override
    public void onClick(View view) {
        new ArticleMoreDialog(owner.context, owner.toArticle(info)).show();
    }

}
