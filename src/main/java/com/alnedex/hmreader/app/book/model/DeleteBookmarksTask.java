/*
 * Background job queued by BookmarkModel.onPageChanged that removes the bookmarks on one page. It
 * reuses queryBookmarks, so it matches the same chapter and offset range as isPageMarked, then
 * deletes the matches in one transaction.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.audio.DatabaseManager;

import java.util.List;

class DeleteBookmarksTask implements Runnable {

    final BookmarkModel outer;
    final String bookId;
    final TextChapter.PageInfo info;

    DeleteBookmarksTask(BookmarkModel outer, String bookId, TextChapter.PageInfo info) {
        this.outer = outer;
        this.bookId = bookId;
        this.info = info;
    }

    @Override
    public void run() {
        // Errors are logged and dropped. A null info yields an empty list, so nothing is deleted.
        try {
            List<Bookmark> bookmarks = outer.queryBookmarks(bookId, info);
            DatabaseManager.getSession().getBookmarkDao().deleteInTx(bookmarks);
        } catch (Exception e) {
            Logging.e("rroe", "delete bookmark error : " + e.getMessage());
        }
    }
}
