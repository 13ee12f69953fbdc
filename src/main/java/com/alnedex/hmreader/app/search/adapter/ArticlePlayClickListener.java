/*
 * Toggles which play button is checked in the article search list through the adapter's shared
 * selectedPosition, then refreshes the list.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.config.ConfigFlags;

class ArticlePlayClickListener implements View.OnClickListener {

    final Article article;
    final int position;
    final ArticleSearchAdapter adapter;

    ArticlePlayClickListener(ArticleSearchAdapter adapter, Article article, int position) {
        this.adapter = adapter;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (article != null) {
            // This check must run before the toggle below, because only a second tap on the
            // already selected row sends the play/pause broadcast, and only when
            // ConfigFlags.legacyFlag is true.
            if (adapter.selectedPosition == position && ConfigFlags.legacyFlag) {
                LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("com.alnedex.hmread.PLAY_PAUSE"));
            }

            if (adapter.selectedPosition == position) {
                adapter.selectedPosition = -1;
            } else {
                adapter.selectedPosition = position;
            }
            // Cleared so the adapter's next notifyDataSetChanged keeps the index set here and only
            // resets the flag.
            adapter.canLoadMore = false;
            adapter.notifyDataSetChanged();
        }
    }
}
