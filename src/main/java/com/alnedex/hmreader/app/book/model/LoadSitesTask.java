/*
 * Fills the caller's list with stored site sources, checking the memory cache first and then the
 * JSON in preferences. With useTimeout, a preference copy saved more than two hours ago is skipped
 * and the list is left unchanged. A successful read from preferences also refills the memory
 * cache.
 */
package com.alnedex.hmreader.app.book.model;

import android.os.Build;

import com.google.gson.Gson;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;

import java.lang.reflect.Type;
import java.util.List;

final class LoadSitesTask implements Runnable {

    final Book book;
    final List sites;
    final boolean useTimeout;

    LoadSitesTask(Book book, List sites, boolean useTimeout) {
        this.book = book;
        this.sites = sites;
        this.useTimeout = useTimeout;
    }

    @Override
    public void run() {
        // A memory hit returns at once, with no age check.
        if (Build.VERSION.SDK_INT >= 12) {
            List<BookSitesUpdate> sitesUpdates = BookSitesModel.SitesMemoryCache
                    .get(book.getBookId());
            if (ListUtils.isNotEmpty(sitesUpdates)) {
                sites.addAll(sitesUpdates);
                return;
            }
        }
        if (useTimeout) {
            String timeoutKey = BookSitesModel.KEY_SITES_TIMEOUT_PREFIX + book.getBookId();
            long lastTime = PreferenceUtils.getInstance().getLong(timeoutKey, 0);
            // 2 * 60 * 60 * 1000 ms is two hours. A missing timestamp reads as 0, so stored JSON
            // is always skipped in that case when useTimeout is set.
            if ((System.currentTimeMillis() - lastTime) > 2 * 60 * 60 * 1000) {
                return;
            }
        }
        String key = BookSitesModel.KEY_SITES_PREFIX + book.getBookId();
        String json = PreferenceUtils.getInstance().getString(key, null);
        if (!StringUtils.isBlank(json)) {
            // Any parse error is ignored and leaves the list unchanged.
            try {
                // SitesListTypeToken captures the generic List<BookSitesUpdate> type that Gson
                // needs.
                Type listType = new SitesListTypeToken(this).getType();
                List<BookSitesUpdate> data = (List<BookSitesUpdate>) new Gson().fromJson(json, listType);
                if (ListUtils.isNotEmpty(data)) {
                    if (Build.VERSION.SDK_INT >= 12) {
                        BookSitesModel.SitesMemoryCache.put(book.getBookId(), data);
                    }
                    sites.addAll(data);
                }
            } catch (Exception ex) {
                //ignore
            }
        }
    }
}
