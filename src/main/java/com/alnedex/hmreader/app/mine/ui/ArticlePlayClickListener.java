/*
 * Starts, resumes or stops playback of one article from its row's play box through the app's
 * player service, then refreshes the adapter so the checked row follows the new state.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.view.View;

import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;

class ArticlePlayClickListener implements View.OnClickListener {

    final ArticleListAdapter adapter;
    final Article article;

    ArticlePlayClickListener(ArticleListAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        if (article != null) {
            PlayerService playerService = HMApp.getPlayerService();
            if (playerService != null) {
                // For the article already in the player, the state number from getPosition picks
                // the action: 5 resumes, 4 or 3 stops, and any other value plays it again with the
                // adapter's list as playlist.
                if (playerService.isPlayingArticle(article)) {
                    int playState = playerService.getPosition();
                    if (NumberUtils.isIn(playState, 5)) {
                        playerService.resume();
                    } else if (NumberUtils.isIn(playState, 4, 3)) {
                        playerService.stop();
                    } else {
                        playerService.playArticle(article, adapter.articles);
                    }

                } else {
                    playerService.playArticle(article, adapter.articles);
                }
                // Reached only when a service exists; the refresh recomputes selectedIndex.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
