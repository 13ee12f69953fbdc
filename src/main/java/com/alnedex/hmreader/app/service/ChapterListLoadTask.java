/*
 * Runnable that defers a chapter-list load: when run, it calls loadChapters on the given loader
 * with the stored list and null as the second argument.
 */
package com.alnedex.hmreader.app.service;

import com.alnedex.hmreader.app.book.presenter.strategy.ChapterListLoader;

import java.util.List;

class ChapterListLoadTask implements Runnable{
    final PlayerService service;
    final ChapterListLoader presenter;
    final List chapters;

    ChapterListLoadTask(PlayerService service, ChapterListLoader presenter, List chapters) {
        this.service = service;
        this.presenter = presenter;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        presenter.loadChapters(chapters, null);
    }
}
