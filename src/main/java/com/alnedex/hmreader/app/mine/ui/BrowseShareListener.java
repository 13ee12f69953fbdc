/*
 * Starts the article player for a tapped article row. The clicked entry is the current article,
 * and all type "2" entries of the adapter's list, in order, form the playlist.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.BrowseInfo;

class BrowseShareListener implements View.OnClickListener {

    final BrowseAdapter owner;
    final BrowseInfo    info;

    BrowseShareListener(BrowseAdapter owner, BrowseInfo info) {
        this.owner  = owner;
        this.info   = info;
    }

    @Override
    public void onClick(View view) {
        ArticlePlayerActivity.start(owner.context, owner.toArticle(info), owner.toArticles(owner.items2));
    }

}
