/*
 * Handles the play box in an author's article list. It asks HMApp's PlayerService to resume, stop
 * or start the clicked article, with the adapter's list as the queue. It then toggles the
 * adapter's selectedPosition to or from this row and refreshes. Nothing happens when the article
 * or the service is null.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.view.View;

import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;

class PlayArticleClickListener implements View.OnClickListener {
    final AuthorArticleAdapter adapter;
    final Article article;
    final int position;

    PlayArticleClickListener(AuthorArticleAdapter adapter, Article article, int position) {
        this.adapter = adapter;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != article) {
            PlayerService service = HMApp.getPlayerService();
            if (service != null) {
                if (service.isPlayingArticle(article)) {
                    // The value from getPosition is tested as a state code through
                    // NumberUtils.isIn: one match resumes, another stops, and anything else plays
                    // the article again.
                    int statu = service.getPosition();
                    if (NumberUtils.isIn(statu, 5)) {
                        service.resume();
                    } else if (NumberUtils.isIn(statu, 4, 3)) {
                        service.stop();
                    } else {
                        service.playArticle(article, adapter.articles);
                    }
                } else {//文章不在服务队列中，直接添加到队列进行播放
                    service.playArticle(article, adapter.articles);
                }
                // Clicking the selected row again clears it to -1; any other row becomes the
                // selection.
                if (adapter.selectedPosition == position) {
                    adapter.selectedPosition = -1;
                } else {
                    adapter.selectedPosition = position;
                }
                // Cleared so the following notifyDataSetChanged keeps this toggled selection
                // instead of recomputing it.
                adapter.canLoadMore = false;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
