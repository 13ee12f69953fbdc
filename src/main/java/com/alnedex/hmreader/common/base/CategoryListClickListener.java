/*
 * Click handler that opens the article player for the owner's current article, passing a new list
 * copied from the audio playlist manager's playlist.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.common.audio.ArticlePlaylistManager;

import java.util.ArrayList;

class CategoryListClickListener implements View.OnClickListener {

    final MainActivity owner;

    CategoryListClickListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ArrayList listenList = new ArrayList(ArticlePlaylistManager.getInstance().getPlaylist());
        // currentArticle is read at click time, not when the listener is created.
        ArticlePlayerActivity.start(owner, owner.currentArticle, listenList);
    }
}
