/*
 * Deferred page-change notice. It tells the host's layout listener about the move. If the move
 * landed on the host's current chapter and that chapter is paid, it asks the host to load the paid
 * content, using the given animate flag. Nothing happens when no layout listener is set.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.alnedex.hmreader.app.bean.TextChapter;

class PageUpdateTask implements Runnable {
    final BookChapterModel host;
    final int oldChapter;
    final int oldPage;
    final int newChapter;
    final int newPage;
    final boolean animate;

    PageUpdateTask(BookChapterModel host, int oldChapter, int oldPage, int newChapter, int newPage, boolean animate) {
        this.host = host;
        this.oldChapter = oldChapter;
        this.oldPage = oldPage;
        this.newChapter = newChapter;
        this.newPage = newPage;
        this.animate = animate;
    }

    @Override
    public void run() {
        if (host.layoutListener != null) {
            host.layoutListener.onPageChanged(oldChapter, oldPage, newChapter, newPage);

            // chapterIndex is read when the task runs, so if the reader has moved on since
            // posting, the paid check is skipped.
            if(newChapter == host.chapterIndex) {
                TextChapter chapter = host.chapters.get(host.chapterIndex);
                boolean isPayChapter = TextChapter.isPayChapter(host.book, chapter);
                if (isPayChapter) {
                    host.loadPayChapter(chapter, newChapter, animate);
                }
            }
        }
    }
}
