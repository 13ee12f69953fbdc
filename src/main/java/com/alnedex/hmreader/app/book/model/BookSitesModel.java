/*
 * Fetches a book's list of site sources from the network and keeps a local copy in two tiers. The
 * first tier is an in-memory LRU keyed by bookId. The second is JSON in preferences under
 * KEY_SITES_PREFIX, with the save time under KEY_SITES_TIMEOUT_PREFIX. LoadSitesTask and
 * SaveSitesTask share those prefixes and the cache, and both run on CommonExecutor.
 */
package com.alnedex.hmreader.app.book.model;

import android.annotation.TargetApi;
import android.util.Log;

import okhttp3.Call;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.util.SitesLruCache;

import java.util.List;

public class BookSitesModel {

    /**
     * Key prefixes that LoadSitesTask and SaveSitesTask append the bookId to.
     */
    static String KEY_SITES_PREFIX = "key.book.sites.";
    static String KEY_SITES_TIMEOUT_PREFIX = "key.book.sites.timeout.";

    /**
     * The Call is wrapped in a NetworkHandler so the caller can cancel it. No parser is set, and
     * the booksites node is the data node.
     */
    public CallHandler getBookSites(String bookId,
            ActionCallback<List<BookSitesUpdate>> callback) {
        RequestBuilder builder = RequestBuilder.create().get()
                .setUrl(UrlConfig.getSiteBookSourcesUrl())
                .addParam("bookId", bookId).setCallback(callback).setDataNodeName("booksites");
        Call call = RequestManager.getInstance().enqueue(builder);
        return new NetworkHandler(call);
    }

    /**
     * LoadSitesTask appends results into targetSites, and CommonExecutor notifies resultListener
     * once the task has run.
     */
    public static void loadBookSites(Book book, List<BookSitesUpdate> targetSites, boolean useTimeout,
            CommonExecutor.OnExecuteCompleteListener resultListener) {
        CommonExecutor.execute(resultListener, new LoadSitesTask(book, targetSites, useTimeout));
    }

    public static void saveBookSites(String bookId, List<BookSitesUpdate> sites) {
        CommonExecutor.execute(new SaveSitesTask(bookId, sites));
    }

    /**
     * The tasks only touch this cache after checking SDK_INT >= 12, which matches the TargetApi
     * level.
     */
    @TargetApi(12)
    static class SitesMemoryCache {

        /**
         * One cache shared by every caller in the process. The meaning of the size argument is
         * defined by SitesLruCache.
         */
        private static SitesLruCache cache = new SitesLruCache(256 * 1024);

        public static List<BookSitesUpdate> get(String bookId) {
            // Unchecked cast of the stored value, which is null when bookId has no entry.
            List<BookSitesUpdate> updates = (List<BookSitesUpdate>) cache.get(bookId);
            if (ListUtils.isNotEmpty(updates)) {
                Log.d("jdoe", "请求BookSites: 命中缓存");
            }
            return updates;
        }

        public static void put(String bookId, List<BookSitesUpdate> sites) {
            // Null or empty lists are never stored, so a later get cannot return them as a hit.
            if (!ListUtils.isEmpty(sites)) {
                Log.d("jdoe", "请求BookSites: 加入缓存");
                cache.put(bookId, sites);
            }
        }
    }
}
