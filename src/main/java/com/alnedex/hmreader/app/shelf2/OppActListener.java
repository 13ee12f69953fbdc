/*
 * Receives the outcome of a promotion click and removes the clicked content from the banner or the
 * shelf. A true hasTag also triggers a full reloadShelf.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.bean.ShelfInfo;

class OppActListener implements OppContent.OnClickOppActListener {
    final BookShelfFragment fragment;
    final OppContent content;

    OppActListener(BookShelfFragment fragment, OppContent content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onClickBannerOppAct(boolean hasTag) {
        // Acts only once the banner adapter exists. When the last content is removed, the banner
        // and dots are hidden; otherwise the pages and dots are rebuilt.
        if (fragment.bannerAdapter != null) {
            fragment.oppContents.remove(content);
            if (fragment.oppContents == null || fragment.oppContents.size() <= 0) {
                fragment.bannerPager.setVisibility(View.GONE);
                fragment.indicatorLayout.setVisibility(View.GONE);
            } else {
                fragment.bannerAdapter.notifyDataSetChanged();
                fragment.showIndicators(fragment.oppContents);
            }
        }
        if (hasTag) {
            fragment.reloadShelf();
        }
    }

    @Override
    public void onClickShelfOppAct(boolean hasTag) {
        Logging.i("msmith", "LogUtils message onClickOppAct");
        // A new ShelfInfo is removed by equality, so it only matches an entry when ShelfInfo
        // compares equal for the same content.
        ShelfInfo shelfInfo = new ShelfInfo(content);
        fragment.shelfInfos.remove(shelfInfo);
        fragment.shelfAdapter.notifyDataSetChanged();
        if (hasTag) {
            fragment.reloadShelf();
        }
    }

    /**
     * Dialog clicks need no shelf change here.
     */
    @Override
    public void onClickDialogOppAct(boolean success, boolean hasTag) {
    }
}
