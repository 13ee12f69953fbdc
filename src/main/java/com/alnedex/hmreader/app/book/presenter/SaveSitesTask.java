/*
 * Background step that writes the site list as JSON under key.third.source.sites, where
 * ReadSitesTask reads it back. An empty JSON string is not stored, and any error is printed and
 * swallowed.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.google.gson.Gson;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;

import java.util.List;

final class SaveSitesTask implements Runnable {
    final List sites;

    SaveSitesTask(List list) {
        this.sites = list;
    }

    @Override
    public void run() {
        try {
            String jsonString = new Gson().toJson(this.sites);
            if (!StringUtils.isEmpty(jsonString)) {
                PreferenceUtils.getInstance().putString("key.third.source.sites", jsonString);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
