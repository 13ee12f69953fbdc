/*
 * Background step that adds to the output list each non-null site whose rule info parses, in input
 * order. LoadSitesListener reads that same list after the task finishes.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.bean.SourceSite;

import java.util.List;

final class ParseRulesTask implements Runnable {
    final List sites;
    final List parsed;

    ParseRulesTask(List list, List list2) {
        this.sites = list;
        this.parsed = list2;
    }

    @Override
    public void run() {
        for (SourceSite site : (List<SourceSite>) this.sites) {
            if (site != null) {
                if (site.parseRuleInfo()) {
                    this.parsed.add(site);
                }
            }
        }
    }
}
