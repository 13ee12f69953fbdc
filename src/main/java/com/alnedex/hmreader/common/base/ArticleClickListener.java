/*
 * Click handler that opens the article screen for one fixed article and hands it a list built from
 * the audio playlist manager's current playlist.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleController;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.audio.ArticlePlaylistManager;

import java.util.ArrayList;

class ArticleClickListener implements View.OnClickListener {

    final MainActivity owner;
    final Article article;

    ArticleClickListener(MainActivity owner, Article article) {
        this.owner = owner;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // A new list is filled from the manager's playlist, so the controller gets a separate list
        // object, not the manager's own collection.
        ArrayList listenList = new ArrayList(ArticlePlaylistManager.getInstance().getPlaylist());
        ArticleController.start(owner, article, listenList);
    }
}
