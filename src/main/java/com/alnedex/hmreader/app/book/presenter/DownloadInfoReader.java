/*
 * Rebuilds ChapterLoader.downloadedChapterIds from the "books" SharedPreferences, where each key
 * is a bookId and each value is a comma-separated id list written by DownloadInfoWriter. An id is
 * kept only if a cached or downloaded file exists for it, and an id that cannot be parsed is
 * skipped by the catch.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.lab.util.Logging;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class DownloadInfoReader implements Runnable {
    final ChapterLoader owner;
    final Context context;

    DownloadInfoReader(ChapterLoader chapterLoader, Context context) {
        owner = chapterLoader;
        this.context = context;
    }

    public void run() {
        long startTime = System.currentTimeMillis();
        SharedPreferences preferences = context.getSharedPreferences("books", Context.MODE_PRIVATE);
        Map<String, ?> map = preferences.getAll();
        for (String bookId : map.keySet()) {
            // The cast expects every stored value to be a String. For example, "3,7," splits to
            // ["3","7"], because split drops trailing empty strings.
            String downloadedIdsStr = (String) map.get(bookId);
            String idsArr[] = downloadedIdsStr.split(",");
            Set<Integer> ids = new HashSet<>();
            for (String id : idsArr) {
                try {
                    if (owner.downloadStorage.hasCachedAudio(bookId, Integer.parseInt(id)) || owner.downloadStorage.hasDownloadedAudio(bookId, Integer.parseInt(id))) {
                        ids.add(Integer.parseInt(id));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each book's set is replaced with the ids that were checked.
            owner.downloadedChapterIds.put(bookId, ids);
        }
        long costTime = (System.currentTimeMillis() - startTime);
        Logging.d("chapter_dev", "query download info : " + costTime + "ms");
    }
}
