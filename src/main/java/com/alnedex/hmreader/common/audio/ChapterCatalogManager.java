/*
 * Keeps each book's chapter catalog in three tiers: an in-memory LRU cache, TextCatalogCache, and
 * the TEXT_CHAPTER_INFO table reached through TextChapterStore. Reads go through loadCatalog. It
 * tries the memory cache, then TextCatalogCache, then the table, and copies a table hit into the
 * first two tiers. Each path that finds or writes a catalog deletes its table rows, so the table
 * is only a source that catalogs are moved out of on first load. Catalogs are keyed by book id
 * plus a site id, which getSiteId reduces to "" for books whose isThirdNovel() is false.
 */
package com.alnedex.hmreader.common.audio;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.catalog.TextCatalogCache;
import com.alnedex.hmreader.common.util.SizeLimitedLruCache;

import java.util.Iterator;
import java.util.List;

public class ChapterCatalogManager {

    /**
     * The single shared instance, created lazily in getInstance with double-checked locking. The
     * manager holds no per-instance state; catalogs live in the static CatalogCache and the other
     * two tiers.
     */
    private static ChapterCatalogManager instance;

    public static ChapterCatalogManager getInstance() {
        if (instance == null) {
            synchronized (ChapterCatalogManager.class) {
                if (instance == null) {
                    instance = new ChapterCatalogManager();
                }
            }
        }
        return instance;
    }

    private ChapterCatalogManager() {
    }

    /**
     * Replaces the first catalog entry whose chapter id equals that of chapter, then writes the
     * whole list back through saveCatalog. Nothing happens when chapter is null, the catalog is
     * empty or no id matches, so this cannot add a chapter.
     */
    public void updateChapterInfo(Book book, String siteId, TextChapterInfo chapter) {
        if (chapter == null) {
            return;
        }
        // getSiteId runs again inside loadCatalog and saveCatalog, which does no harm because it
        // returns siteId unchanged or "" again.
        String sId = getSiteId(book, siteId);
        List<TextChapterInfo> catalog = loadCatalog(book, sId);
        if (ListUtils.isEmpty(catalog)) {
            return;
        }
        int index = -1;
        for (int i = 0, size = catalog.size(); i < size; i++) {
            TextChapterInfo temp = catalog.get(i);
            if (temp != null && temp.getChapterId() == chapter.getChapterId()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            catalog.set(index, chapter);
            saveCatalog(book, sId, catalog);
        }
    }

    /**
     * Writes the list to the memory cache and TextCatalogCache and drops the table rows for the
     * same key. A null book or an empty list returns early, so an empty catalog is never stored;
     * clearCatalog is how a catalog is removed.
     */
    public void saveCatalog(Book book, String siteId, List<TextChapterInfo> list) {
        if (book == null || ListUtils.isEmpty(list)) {
            return;
        }
        String sId = getSiteId(book, siteId);
        putInCache(book.getBookId(), sId, list);
        TextCatalogCache.saveCatalog(book, sId, list);
        TextChapterStore.getInstance()
                .deleteCatalog(book.getBookId(), book.isVt9Book(), sId);
    }

    /**
     * Removes the catalog from all three tiers. There is no null check here, and getSiteId calls
     * book.isThirdNovel(), so book must be non-null.
     */
    public void clearCatalog(Book book, String siteId) {
        String sId = getSiteId(book, siteId);
        removeFromCache(book.getBookId(), sId);
        TextCatalogCache.deleteCatalog(book, sId);
        TextChapterStore.getInstance()
                .deleteCatalog(book.getBookId(), book.isVt9Book(), sId);
    }

    /**
     * Loading the catalog first means this call also moves a table-only catalog into the caches
     * before ListUtils.size counts it.
     */
    public int getChapterCount(Book book, String siteId) {
        String sId = getSiteId(book, siteId);
        List<TextChapterInfo> catalog = loadCatalog(book, sId);
        return ListUtils.size(catalog);
    }

    /**
     * Linear search that returns the first entry with the given id, skipping null entries, or null
     * when none matches.
     */
    public TextChapterInfo findChapterById(Book book, String siteId, int chapterId) {
        String sId = getSiteId(book, siteId);
        List<TextChapterInfo> catalog = loadCatalog(book, sId);
        if (ListUtils.isEmpty(catalog)) {
            return null;
        }
        for (TextChapterInfo chapter : catalog) {
            if (chapter != null && chapter.getChapterId() == chapterId) {
                return chapter;
            }
        }
        return null;
    }

    /**
     * Counts entries whose chapter id is lower than chapterId, not list positions, so the ids need
     * not be sorted: ids 3, 5, 8 with chapterId 6 give 2.
     */
    public int countChaptersBefore(Book book, String siteId, int chapterId) {
        String sId = getSiteId(book, siteId);
        List<TextChapterInfo> catalog = loadCatalog(book, sId);
        int chapterCount = 0;
        if (!ListUtils.isEmpty(catalog)) {
            for (TextChapterInfo chapter : catalog) {
                chapterCount = chapter.getChapterId() < chapterId ? chapterCount + 1 : chapterCount;
            }
        }
        return chapterCount;
    }

    // Once a catalog is held in a cache, its database copy is dropped.
    public List<TextChapterInfo> loadCatalog(Book book, String siteId) {
        // A memory hit returns at once, but the table delete still runs on every hit, keeping the
        // table empty for this key.
        String sId = getSiteId(book, siteId);
        List<TextChapterInfo> list = getFromCache(book.getBookId(), sId);
        if (ListUtils.isNotEmpty(list)) {
            TextChapterStore.getInstance()
                    .deleteCatalog(book.getBookId(), book.isVt9Book(), sId);
            return list;
        }

        // Second tier. A hit here is returned without being copied into the memory cache, so the
        // next call reads this tier again.
        list = TextCatalogCache.loadCatalog(book, sId);
        if (ListUtils.isNotEmpty(list)) {
            TextChapterStore.getInstance()
                    .deleteCatalog(book.getBookId(), book.isVt9Book(), sId);
        } else {
            // Last tier. Rows found in the table are pushed into both caches before they are
            // deleted, so the catalog survives the delete. The result may be null or empty when no
            // tier has the catalog.
            list = TextChapterStore.getInstance().queryCatalog(book.getBookId(), book.isVt9Book(), sId);
            if (ListUtils.isNotEmpty(list)) {
                putInCache(book.getBookId(), sId, list);
                TextCatalogCache.saveCatalog(book, sId, list);
                TextChapterStore.getInstance().deleteCatalog(book.getBookId(), book.isVt9Book(), sId);
            }
        }
        return list;
    }

    /**
     * Returns the chapter's own chapterIndex field parsed as an int, with -1 passed as the
     * fallback. It also returns -1 when the catalog is empty or the id is absent. The value is not
     * the entry's position in the list.
     */
    public int getChapterIndex(Book book, String siteId, int chapterId) {
        String sId = getSiteId(book, siteId);
        List<TextChapterInfo> catalog = loadCatalog(book, sId);
        if (ListUtils.isEmpty(catalog)) {
            return -1;
        }
        for (TextChapterInfo chapter : catalog) {
            if (chapter != null && chapterId == chapter.getChapterId()) {
                return NumberUtils.parseInt(chapter.getChapterIndex(), -1);
            }
        }
        return -1;
    }

    /**
     * Static LRU holder marked for API 12. Callers reach it only through the wrappers below, which
     * first check that SDK_INT >= HONEYCOMB_MR1 (API 12).
     */
    @TargetApi(12)
    private static class CatalogCache {

        /**
         * The limit is 5 * 1024 * 1024 = 5,242,880, and one cache is shared by every book and
         * site.
         */
        private static SizeLimitedLruCache cache = new SizeLimitedLruCache(5 * 1024 * 1024);

        /**
         * Book id "42" with site id "" gives the key "42:", while a null siteId would give
         * "42:null", a different key.
         */
        private static String cacheKey(String bookId, String siteId) {
            return bookId + ":" + siteId;
        }

        public static void put(String bookId, String siteId, List<TextChapterInfo> catalog) {
            String key = cacheKey(bookId, siteId);
            Log.d("catalogdev", "请求目录: 加入缓存");
            cache.put(key, catalog);
        }

        public static List<TextChapterInfo> get(String bookId, String siteId) {
            String key = cacheKey(bookId, siteId);
            // The cache holds plain objects, so the entry is cast back to a chapter list. A miss
            // returns null.
            List<TextChapterInfo> catalog = (List<TextChapterInfo>) cache.get(key);
            if (ListUtils.isNotEmpty(catalog)) {
                Log.d("catalogdev", "请求目录: 命中缓存");
            }
            return catalog;
        }

        public static void remove(String bookId, String siteId) {
            String key = cacheKey(bookId, siteId);
            cache.remove(key);
        }

    }

    /**
     * Below API 12 this does nothing.
     */
    public static void removeFromCache(String bookId, String siteId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            CatalogCache.remove(bookId, siteId);
        }
    }

    public static void putInCache(String bookId, String siteId, List<TextChapterInfo> list) {
         // Empty lists are never cached, so an empty memory entry cannot hide the lower tiers.
         if (ListUtils.isEmpty(list)) {
             return;
         }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            CatalogCache.put(bookId, siteId, list);
        }
    }

    /**
     * Returning null below API 12 makes loadCatalog fall through to TextCatalogCache on every
     * call.
     */
    public static List<TextChapterInfo> getFromCache(String bookId, String siteId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return CatalogCache.get(bookId, siteId);
        } else {
            return null;
        }
    }

    /**
     * Only books whose isThirdNovel() is true keep their site id. For all other books every siteId
     * collapses to "", so each such book has one catalog.
     */
    private String getSiteId(Book book, String siteId) {
        if (!book.isThirdNovel()) {
            return "";
        } else {
            return siteId;
        }
    }
}
