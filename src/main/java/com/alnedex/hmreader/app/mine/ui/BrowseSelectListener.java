/*
 * Handles a tap on an article row's play-select box by toggling the adapter's single selection
 * between this row and none, then redrawing the list.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.common.config.ConfigFlags;

class BrowseSelectListener implements View.OnClickListener {

    final BrowseAdapter owner;
    final BrowseInfo    info;
    final int           position;

    BrowseSelectListener(BrowseAdapter owner, BrowseInfo info, int position) {
        this.owner      = owner;
        this.info       = info;
        this.position   = position;
    }

    @Override
    public void onClick(View view) {
        Article article = owner.toArticle(info);
        if (article != null) {
            // Tapping the row that is already selected sends a local play/pause broadcast, but
            // only when ConfigFlags.legacyFlag is set.
            if (owner.selectedPosition == position) {
                if (ConfigFlags.legacyFlag) {
                    LocalBroadcastManager.getInstance(owner.context)
                            .sendBroadcast(new Intent("com.alnedex.hmread.PLAY_PAUSE"));
                }
            }
            // Tapping the same row again clears the selection to -1, and any other row takes it.
            // Selecting row 3 while row 1 is selected unchecks row 1 on redraw.
            if (owner.selectedPosition == position) {
                owner.selectedPosition = -1;
            } else {
                owner.selectedPosition = position;
            }
            owner.selectMode = false;
            // The redraw binds every row again, so each box's checked state follows the new
            // selectedPosition.
            owner.notifyDataSetChanged();
        }
    }

}
