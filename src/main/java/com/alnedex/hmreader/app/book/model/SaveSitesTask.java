/*
 * Stores a book's site list in the memory cache and as JSON in preferences, then records the save
 * time that LoadSitesTask compares against its two-hour window. Runs on CommonExecutor, and any
 * exception is ignored.
 */
package com.alnedex.hmreader.app.book.model;

import android.os.Build;

import com.google.gson.Gson;
import com.iflytek.lab.util.PreferenceUtils;

import java.util.List;

final class SaveSitesTask implements Runnable {

    final String bookId;
    final List sites;

    SaveSitesTask(String bookId, List sites) {
        this.bookId = bookId;
        this.sites = sites;
    }

    @Override
    public void run() {
        try {
            if (Build.VERSION.SDK_INT >= 12) {
                // SitesMemoryCache.put skips empty lists, but the preferences are still written
                // for them.
                BookSitesModel.SitesMemoryCache.put(bookId, sites);
            }
            String key = BookSitesModel.KEY_SITES_PREFIX + bookId;
            Gson gson = new Gson();
            String json = gson.toJson(sites);
            PreferenceUtils.getInstance().putStringAsync(key, json);
            // The timestamp is written after the JSON, under the timeout key.
            key = BookSitesModel.KEY_SITES_TIMEOUT_PREFIX + bookId;
            PreferenceUtils.getInstance().putLongAsync(key, System.currentTimeMillis());
        } catch (Exception e) {
            //ignore
        }
    }
}
