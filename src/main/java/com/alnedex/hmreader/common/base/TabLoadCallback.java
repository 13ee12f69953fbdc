/*
 * Stores a loaded tab list on the main activity, then rebuilds the tab bar and refreshes the
 * playing tab; loading indicators are ignored.
 */
package com.alnedex.hmreader.common.base;

import com.alnedex.hmreader.app.bean.TabInfo;
import com.alnedex.hmreader.app.common.view.TabView;

import java.util.ArrayList;

class TabLoadCallback implements TabView {
    final MainActivity activity;

    TabLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showTabs(ArrayList<TabInfo> tabInfos) {
        // A result arriving after the activity is destroyed is dropped, so no views of a dead
        // activity are touched.
        if (!activity.isDestroyed()) {
            ((MainActivity) activity).tabInfos = tabInfos;
            activity.buildTabs();
            activity.refreshPlayingTab();
        }
    }
}
