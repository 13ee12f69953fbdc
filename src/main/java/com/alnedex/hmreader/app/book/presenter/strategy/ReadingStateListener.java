/*
 * Contract for reacting to bookmark updates and page changes, and for asking whether a page is
 * marked. PresenterFactory supplies BookmarkModel for native books and NoopReadingListener
 * otherwise.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.app.bean.TextChapter;

public interface ReadingStateListener {

    void onBookmarkUpdated(Bookmark bookmark);

    void onPageChanged(String siteId, TextChapter.PageInfo pageInfo);

    boolean isPageMarked(String siteId, TextChapter.PageInfo pageInfo);

}
