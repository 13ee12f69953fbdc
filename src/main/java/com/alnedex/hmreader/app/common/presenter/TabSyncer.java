/*
 * Loads tab bar data for a TabView; each loadTabs call makes a new TabCallback that reports to the
 * view held in viewRef.
 */
package com.alnedex.hmreader.app.common.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.common.model.TabFetcher;
import com.alnedex.hmreader.app.common.view.TabView;

/**
 * 获取tab栏数据
 */

public class TabSyncer {

    private TabFetcher tabFetcher;
    TabView viewRef;

    public TabSyncer(TabView view) {
        this.viewRef = view;
        tabFetcher = new TabFetcher();
    }

    public void loadTabs(Context context) {
        TabCallback callback = new TabCallback(this);
        this.tabFetcher.fetchTabs(context, callback);
    }
}
