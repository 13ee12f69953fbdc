/*
 * Fetches sites from the network with the default API and no listener.
 */
package com.alnedex.hmreader.app.book.presenter;

final class RefreshSitesTask implements Runnable {
    RefreshSitesTask() {
    }

    @Override
    public void run() {
        SiteRuleStore.requestSites(null, null);
    }
}
