/*
 * Keeps bookmarks in the local database through BookmarkDao and responds to reading-state events.
 * A page's bookmarks are matched by book id, chapter index and an offset in [startPosition,
 * endPosition), and queryBookmarks applies that rule for both isPageMarked and
 * DeleteBookmarksTask. Inserts and lookups run on the calling thread, while the delete on page
 * change runs on CommonExecutor.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.app.bean.BookmarkDao;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.strategy.ReadingStateListener;
import com.alnedex.hmreader.common.audio.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class BookmarkModel implements ReadingStateListener {

    /**
     * Null for a blank id; otherwise every bookmark of the book, ordered by chapter index
     * ascending.
     */
    public List<Bookmark> getBookmarks(String bookId) {
        if (StringUtils.isBlank(bookId)) {
            return null;
        }
        return DatabaseManager.getSession().getBookmarkDao()
                .queryBuilder().where(BookmarkDao.Properties.BookId.eq(bookId))
                .orderAsc(BookmarkDao.Properties.ChapterIndex).list();
    }

    @Override
    public void onBookmarkUpdated(Bookmark bookmark) {
        try {
            bookmark.setAddTime(System.currentTimeMillis());
            DatabaseManager.getSession().getBookmarkDao().insert(bookmark);
        } catch (Exception e) {
            Logging.e("rroe", "add bookmark error : " + e.getMessage());
        }
    }

    @Override
    public void onPageChanged(String bookId, TextChapter.PageInfo info) {
        CommonExecutor.execute(new DeleteBookmarksTask(this, bookId, info));
    }

    @Override
    public boolean isPageMarked(String bookId, TextChapter.PageInfo info) {
        if (!StringUtils.isBlank(bookId) && null != info) {
            try {
                List<Bookmark> bookmarks = queryBookmarks(bookId, info);
                return !bookmarks.isEmpty();
            } catch (Exception e) {
                Logging.e("rroe", "check has bookmark error: " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * The offset range is start to end - 1 inclusive, so with start 100 and end 200 offsets 100 to
     * 199 match and 200 belongs to the next page. A null info yields an empty list.
     */
    final List<Bookmark> queryBookmarks(String bookId, TextChapter.PageInfo info) {
        List<Bookmark> bookmarks = new ArrayList<>();
        if (null != info) {
            bookmarks = DatabaseManager.getSession().getBookmarkDao()
                    .queryBuilder().where(BookmarkDao.Properties.BookId.eq(bookId),
                            BookmarkDao.Properties.ChapterIndex
                                    .eq(info.getChapterId()), BookmarkDao.Properties.Offset
                            .between(info.startPosition, info.endPosition - 1)).list();
        }
        return bookmarks;
    }
}
