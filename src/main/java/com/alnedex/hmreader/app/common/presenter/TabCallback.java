/*
 * Callback for the tab load. It shows loading at start, passes the parsed list to showTabs on
 * success and calls hideLoading on failure; each step is skipped when the syncer has no view.
 */
package com.alnedex.hmreader.app.common.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TabInfo;

import java.util.ArrayList;

/**
 * tab栏请求回调
 */

class TabCallback extends ActionCallback<ArrayList<TabInfo>> {
    final TabSyncer owner;

    TabCallback(TabSyncer owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ArrayList<TabInfo> response) {
        handleTabs((ArrayList<TabInfo>) response);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (owner.viewRef != null) {
            owner.viewRef.showLoading();
        }
    }

    public void handleTabs(ArrayList<TabInfo> tabs) {
        // TabSyncer holds the view directly rather than weakly, so only null is checked.
        if (owner.viewRef != null) {
            owner.viewRef.showTabs(tabs);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (owner.viewRef != null) {
            owner.viewRef.hideLoading();
        }
    }
}
