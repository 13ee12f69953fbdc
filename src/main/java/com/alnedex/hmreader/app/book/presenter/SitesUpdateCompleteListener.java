/*
 * Runs when the fallback site load started by SitesUpdateCallback.onFailure completes. It applies
 * any sites collected in the shared list, with the flag false. It then reports success and end to
 * the presenter's listener, even when the list stayed empty.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;

import java.util.List;

class SitesUpdateCompleteListener implements CommonExecutor.OnExecuteCompleteListener {
    final SitesUpdateCallback parent;
    final List sites;

    SitesUpdateCompleteListener(SitesUpdateCallback parent, List sites) {

        this.parent = parent;
        this.sites = sites;
    }

    @Override
    public void onExecuteComplete() {
        if (ListUtils.isNotEmpty(sites)) {
            parent.presenter.applySiteUpdates(parent.detailInfo, sites, false);
        }
        if (parent.presenter.listener != null) {
            parent.presenter.listener.onLoadBookInfoSuccess(parent.detailInfo, null);
            parent.presenter.listener.onLoadBookInfoEnd();
        }
    }
}
