/*
 * Stores each book's downloaded id set from ChapterLoader under its bookId in the "books"
 * SharedPreferences, the format DownloadInfoReader parses. Every id is followed by a comma, so
 * {3,7} becomes "3,7,", in HashSet iteration order.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.lab.util.Logging;

import java.util.AbstractMap;
import java.util.Set;

class DownloadInfoWriter implements Runnable {
    final ChapterLoader owner;
    final Context context;

    DownloadInfoWriter(ChapterLoader chapterLoader, Context context) {
        owner = chapterLoader;
        this.context = context;
    }

    public void run() {
        long startTime = System.currentTimeMillis();
        SharedPreferences preferences = context.getSharedPreferences("books", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The keys come from a live view of the concurrent map, so books added while the loop runs
        // may or may not be written.
        for (String bookId : ((AbstractMap<String, Set<Integer>>) owner.downloadedChapterIds).keySet()) {
            Set<Integer> downloadedIds = owner.downloadedChapterIds.get(bookId);
            StringBuilder builder = new StringBuilder();
            for (Integer id : downloadedIds) {
                builder.append(id).append(",");
            }
            editor.putString(bookId, builder.toString());
        }
        // apply saves the edits to disk asynchronously.
        editor.apply();
        long costTime = (System.currentTimeMillis() - startTime);
        Logging.d("chapter_dev", "update download info : " + costTime + "ms");
    }
}
