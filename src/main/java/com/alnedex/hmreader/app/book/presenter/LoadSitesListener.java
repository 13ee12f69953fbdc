/*
 * Once rule parsing completes, merges the parsed sites into SiteRuleStore's shared cache. The
 * listener then gets the whole merged cache, not just the new sites. An empty cache becomes error
 * -9996; with no listener the merge still happens.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.book.callback.SourceSiteCallback;

import java.util.List;

final class LoadSitesListener implements CommonExecutor.OnExecuteCompleteListener {
    final List sites;
    final SourceSiteCallback listener;

    LoadSitesListener(List list, SourceSiteCallback sourceSiteCallback) {
        this.sites = list;
        this.listener = sourceSiteCallback;
    }

    @Override
    public void onExecuteComplete() {
        SiteRuleStore.mergeSites(this.sites);
        if (this.listener != null) {
            List sites = SiteRuleStore.copySites();
            if (ListUtils.isNotEmpty(sites)) {
                this.listener.onSuccess(sites);
                return;
            }
            this.listener.onError(new IflyException("-9996", "服务端返回的源数据为空"));
        }
    }
}
