/*
 * Keeps a process-wide cache of source sites and their parsed rules, and looks sites up by id.
 * fetchSite tries the memory cache, then the JSON saved in preferences, then the network, and
 * reports one site or an error to the instance callback. Only mergeSites and cacheSitesIfEmpty
 * replace the cache, both under the class lock. mergeSites also saves the result in the
 * background.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.book.callback.SourceSiteCallback;
import com.alnedex.hmreader.app.book.model.SourceSiteApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SiteRuleStore {

    /**
     * Null until first filled, and shared by all instances. It is read and written only while
     * holding the SiteRuleStore class lock.
     */
    private static List<SourceSite> cachedSites;
    SourceSiteApi siteModel;
    SourceSiteCallback callback;

    private static boolean loaded = false;

    public SiteRuleStore(SourceSiteCallback callback) {
        siteModel = new SourceSiteApi();
        this.callback = callback;
    }

    /**
     * Returns a new list, never null, that is safe to iterate while the cache changes; the
     * SourceSite objects are still shared with the cache.
     */
    static List<SourceSite> copySites() {
        synchronized (SiteRuleStore.class) {
            List<SourceSite> sites = null;
            if (cachedSites == null) {
                sites = new ArrayList<>();
            } else {
                sites = new ArrayList<>(cachedSites);
            }
            return sites;
        }
    }

    /**
     * Example: cache A(1), B(2) merged with B'(2), C(3) gives A, B', C, in HashMap order rather
     * than either input's. An empty input changes nothing and returns the current cache, which may
     * be null. Otherwise the live cache list itself is returned.
     */
    static List<SourceSite> mergeSites(List<SourceSite> sites) {
        synchronized (SiteRuleStore.class) {
            if (ListUtils.isEmpty(sites)) {
                return cachedSites;
            }
            // entries from the new list replace cached ones with the same siteId
            Map<String, SourceSite> siteMap = new HashMap<>();
            if (ListUtils.isNotEmpty(cachedSites)) {
                for (SourceSite site : cachedSites) {
                    if (site != null) {
                        siteMap.put(String.valueOf(site.siteId), site);
                    }
                }
            }
            for (SourceSite site : sites) {
                if (site != null) {
                    siteMap.put(String.valueOf(site.siteId), site);
                }
            }
            cachedSites = new ArrayList<>(siteMap.size());
            Set<String> sourceSet = siteMap.keySet();
            for (String source : sourceSet) {
                cachedSites.add(siteMap.get(source));
            }
            persistSites(cachedSites);
            return cachedSites;
        }
    }

    /**
     * Does not persist; its caller passes sites just read from preferences.
     */
    static void cacheSitesIfEmpty(List<SourceSite> sites) {
        if (ListUtils.isEmpty(sites)) {
            return;
        }
        synchronized (SiteRuleStore.class) {
            if (ListUtils.isEmpty(cachedSites)) {
                cachedSites = new ArrayList<>(sites);
            }
        }
    }

    /**
     * A blank id returns null with no callback, and a cache hit calls onSuccess synchronously and
     * also returns null. Only a miss returns a handler, to which the network call may be added
     * later.
     */
    public CallHandler fetchSite(String siteId) {
        if (StringUtils.isBlank(siteId)) {
            return null;
        }
        MultiCallHandler handler = null;
        List<SourceSite> sites = copySites();
        SourceSite site = findSite(sites, siteId);
        if (site != null) {
            if (callback != null) {
                sites = new ArrayList<>(1);
                sites.add(site);
                callback.onSuccess(sites);
            }
            return handler;
        }
        sites = new ArrayList<>();
        handler = new MultiCallHandler();
        CommonExecutor.OnExecuteCompleteListener listener = new SiteLookupListener(this, sites, siteId, handler);
        executeWithSites(listener, sites);
        return handler;
    }

    public static void refreshSites() {
        CommonExecutor.execute(new RefreshSitesTask());
    }

    /**
     * A null api means a fresh SourceSiteApi. The handler wraps only the list request, not the
     * parsing that follows it.
     */
    public static CallHandler requestSites(SourceSiteApi api, SourceSiteCallback listener) {
        if (api == null) {
            api = new SourceSiteApi();
        }
        SiteRequestCallback callback = new SiteRequestCallback(listener);
        okhttp3.Call call = api.fetchSourceSites(callback);
        NetworkHandler handler = new NetworkHandler(call);
        return handler;
    }

    static void loadSitesAsync(List<SourceSite> sites, SourceSiteCallback listener) {
        List<SourceSite> parsedSites = new ArrayList<>();
        CommonExecutor.OnExecuteCompleteListener onExecuteCompleteListener = new LoadSitesListener(parsedSites, listener);
        CommonExecutor.execute(onExecuteCompleteListener, new ParseRulesTask(sites, parsedSites));
    }

    private static void executeWithSites(CommonExecutor.OnExecuteCompleteListener listener, List<SourceSite> sites) {
        CommonExecutor.execute(listener, new ReadSitesTask(sites));
    }

    /**
     * Compares the id as text against String.valueOf(site.siteId) and returns the first match, so
     * "12" matches siteId 12.
     */
    static SourceSite findSite(List<SourceSite> sites, String siteId) {
        if (ListUtils.isEmpty(sites) || StringUtils.isBlank(siteId)) {
            return null;
        }
        for (SourceSite site : sites) {
            if (site != null && siteId.equals(String.valueOf(site.siteId))) {
                return site;
            }
        }
        return null;
    }

    private static void persistSites(List<SourceSite> sites) {
        if (ListUtils.isEmpty(sites)) {
            return;
        }
        CommonExecutor.execute(new SaveSitesTask(sites));
    }

    /**
     * The rule is parsed on a probe first, so an invalid rule leaves the cache untouched. The
     * matching cached site (the last, if several) is updated in place, or a new one is made, then
     * merged and persisted. mergeSites takes the same lock again, which Java allows on one thread.
     */
    public static void saveSiteRule(Long siteId, String ruleInfo) {
        if (siteId == null || StringUtils.isBlank(ruleInfo)) {
            return;
        }
        synchronized (SiteRuleStore.class) {
            SourceSite probe = new SourceSite();
            probe.ruleInfo = ruleInfo;
            probe.siteId = siteId;
            if (!probe.parseRuleInfo()) {
                return;
            }
            SourceSite site = null;
            if (ListUtils.isNotEmpty(cachedSites)) {
                SourceSite sourceSite;
                for (SourceSite s : cachedSites) {
                    sourceSite = s;
                    if (siteId.equals(s.siteId)) {
                        site = sourceSite;
                    }
                }
            }
            if (site == null) {
                site = new SourceSite();
            }
            site.ruleInfo = ruleInfo;
            site.siteId = siteId;
            if (site.parseRuleInfo()) {
                List<SourceSite> sites = new ArrayList<>(1);
                sites.add(site);
                mergeSites(sites);
            }
        }
    }

}
