/*
 * Last step of SiteRuleStore.fetchSite after a network fetch: it picks the requested site out of
 * the merged list and reports only that site, or an error, to the store's callback. An empty list
 * gives -9996 and a missing site gives -9995 with the id. Network errors pass through unchanged,
 * and nothing is reported when the store has no callback.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.book.callback.SourceSiteCallback;

import java.util.ArrayList;
import java.util.List;

class SiteLookupCallback implements SourceSiteCallback {
    final SiteLookupListener parent;

    SiteLookupCallback(SiteLookupListener siteLookupListener) {
        this.parent = siteLookupListener;
    }

    @Override
    public void onSuccess(List<SourceSite> sites) {
        if (ListUtils.isEmpty(sites)) {
            IflyException exception = new IflyException("-9996", "服务端返回的源为空");
            if (this.parent.owner.callback != null) {
                this.parent.owner.callback.onError(exception);
                return;
            }
            return;
        }
        // The list is the whole merged cache, so a site cached earlier can also match.
        SourceSite site = SiteRuleStore.findSite(sites, this.parent.siteId);
        if (site == null) {
            if (this.parent.owner.callback != null) {
                IflyException exception = new IflyException("-9995", "找不到指定的源: " + this.parent.siteId);
                this.parent.owner.callback.onError(exception);
                return;
            }
            return;
        }
        if (this.parent.owner.callback != null) {
            List<SourceSite> siteList = new ArrayList<>(1);
            siteList.add(site);
            this.parent.owner.callback.onSuccess(siteList);
        }
    }

    @Override
    public void onError(IflyException e) {
        if (this.parent.owner.callback != null) {
            this.parent.owner.callback.onError(e);
        }
    }
}
