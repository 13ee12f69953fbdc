/*
 * Defers a chapter load: when run, it passes the stored list and callback to the fragment's
 * audioLoader, which is read at that moment rather than at construction.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.book.presenter.strategy.ChapterListLoader;

import java.util.List;

class ChapterPayRunnable implements Runnable {
    
    final BookReadFragment fragment;
    final List list;
    final ChapterListLoader.Callback callback;
    
    ChapterPayRunnable(BookReadFragment fragment, List list, ChapterListLoader.Callback callback) {
        this.fragment = fragment;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        fragment.audioLoader.loadChapters(list, callback);
    }
}
