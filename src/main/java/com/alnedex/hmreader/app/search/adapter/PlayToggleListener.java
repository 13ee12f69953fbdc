/*
 * Toggles which row of a SearchArticleAdapter is checked for playing, then refreshes the list
 * without letting the adapter recompute that choice.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.config.ConfigFlags;

class PlayToggleListener implements View.OnClickListener {
    final SearchArticleAdapter adapter;
    final Article article;
    final int position;

    PlayToggleListener(SearchArticleAdapter adapter, Article article, int position) {
        this.adapter = adapter;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (article != null) {
            // Tapping the already-checked row sends a local PLAY_PAUSE broadcast when
            // ConfigFlags.legacyFlag is set. With row 2 checked, tapping row 2 clears the
            // selection to -1, while tapping row 4 checks row 4.
            if (adapter.selectedPosition == position) {
                if (ConfigFlags.legacyFlag) {
                    Intent intent = new Intent("com.alnedex.hmread.PLAY_PAUSE");
                    LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
                }
            }
            if (adapter.selectedPosition == position) {
                adapter.selectedPosition = -1;
            } else {
                adapter.selectedPosition = position;
            }
            // With canLoadMore false, the next notifyDataSetChanged skips enqueueToPlayer and
            // resets the flag, so the toggled value survives this refresh.
            adapter.canLoadMore = false;
            adapter.notifyDataSetChanged();
        }
    }
}
