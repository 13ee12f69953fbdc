/*
 * Background step that rebuilds sites from the JSON stored under key.third.source.sites, the key
 * SaveSitesTask writes. Each site whose rule info parses goes into the shared list. A blank value
 * adds nothing, and any error is printed and swallowed, keeping the sites already added.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.google.gson.Gson;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.SourceSite;

import java.util.List;

final class ReadSitesTask implements Runnable {
    final List sites;

    ReadSitesTask(List list) {
        this.sites = list;
    }

    @Override
    public void run() {
        String content = PreferenceUtils.getInstance().getString("key.third.source.sites");
        if (!StringUtils.isBlank(content)) {
            try {
                List list = (List) new Gson().fromJson(content, new SiteListTypeToken(this).getType());
                if (ListUtils.isNotEmpty(list)) {
                    for (SourceSite site : (List<SourceSite>) list) {
                        if (site.parseRuleInfo()) {
                            this.sites.add(site);
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
