/*
 * Second step of SiteRuleStore.fetchSite, run after ReadSitesTask has filled results from
 * preferences. It seeds the memory cache and reports the requested site if found; otherwise it
 * starts a network fetch answered by SiteLookupCallback.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.SourceSite;

import java.util.ArrayList;
import java.util.List;

class SiteLookupListener implements CommonExecutor.OnExecuteCompleteListener {
    final SiteRuleStore owner;
    final List results;
    final String siteId;
    final MultiCallHandler handler;

    SiteLookupListener(SiteRuleStore owner, List list, String sid, MultiCallHandler multiCallHandler) {
        this.owner = owner;
        this.results = list;
        this.siteId = sid;
        this.handler = multiCallHandler;
    }

    @Override
    public void onExecuteComplete() {
        if (ListUtils.isNotEmpty(this.results)) {
            // Seeds only an empty cache, so stored data never replaces sites already in memory.
            SiteRuleStore.cacheSitesIfEmpty(this.results);
        }
        SourceSite site = SiteRuleStore.findSite(this.results, this.siteId);
        if (site != null) {
            if (this.owner.callback != null) {
                List<SourceSite> sites = new ArrayList<>(1);
                sites.add(site);
                this.owner.callback.onSuccess(sites);
            }
            return;
        }
        // The network call goes into the handler that fetchSite has already returned to its
        // caller.
        CallHandler callHandler = SiteRuleStore.requestSites(this.owner.siteModel, new SiteLookupCallback(this));
        this.handler.addCallHandler(callHandler);
    }
}
