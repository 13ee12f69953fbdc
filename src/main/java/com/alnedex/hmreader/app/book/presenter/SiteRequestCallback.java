/*
 * Network callback for the source-site list. A response goes to SiteRuleStore.loadSitesAsync for
 * background parsing and merging; a failure goes straight to the listener if one is set.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.book.callback.SourceSiteCallback;

import java.util.List;

final class SiteRequestCallback extends ActionCallback<List<SourceSite>> {
    final SourceSiteCallback listener;

    SiteRequestCallback(SourceSiteCallback sourceSiteCallback) {
        this.listener = sourceSiteCallback;
    }

    @Override
    public void onResponse(List<SourceSite> o) {
        deliverSites(o);
    }

    public void deliverSites(List<SourceSite> sites) {
        // A null listener is passed on as is; the merge still happens.
        SiteRuleStore.loadSitesAsync(sites, this.listener);
    }

    @Override
    public void onFailure(IflyException e) {
        if (this.listener != null) {
            this.listener.onError(e);
        }
    }
}
