/*
 * Handles the catalog returned for a book. It picks the requested chapter from the list and
 * reports the whole catalog to the presenter's listener. It then starts loading that chapter's
 * content, directly through the known site, or, when no site was passed in, after fetching the
 * site named by the catalog's siteId. An empty catalog and a request error are both reported
 * through onChapterOrdered with success false.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;

import java.util.List;

class ChapterListCallback implements TextChapterInfoCallback {

    final ChapterLoadPresenter presenter;
    /**
     * Text parsed as a 1-based position in the catalog, not as a chapter id.
     */
    final String chapterIndex;
    final SourceSite site;
    final Book book;

    ChapterListCallback(ChapterLoadPresenter presenter, String chapterIndex, SourceSite site, Book book) {
        this.presenter = presenter;
        this.chapterIndex = chapterIndex;
        this.site = site;
        this.book = book;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(List<TextChapterInfo> list, String siteId) {
        // The chapter index is 1-based; fall back to the first chapter if it is out of range
        TextChapterInfo chapterInfo = ListUtils.getItem(list, NumberUtils.parseInt(chapterIndex, -1) - 1);
        // A failed lookup means the requested chapter is used only when it exists. For example,
        // "3" selects item 2, while "abc" parses to -1 and gives index -2, so the first chapter is
        // taken.
        if (chapterInfo == null) {
            chapterInfo = ListUtils.getItem(list, 0);
        }
        if (ListUtils.isNotEmpty(list) && chapterInfo != null) {
            if (presenter.listener != null) {
                presenter.listener.onChapterOrdered(presenter, true, list, siteId, null);
            }
            // With no site from the caller, the catalog's siteId is written onto the book before
            // the site fetch, and false makes a missing site a chapter error rather than a null
            // result.
            if (site == null) {
                book.setSiteId(siteId);
                presenter.fetchSiteList(siteId, new ChapterSiteCallback(this, chapterInfo), false);
            } else {
                presenter.loadChapterContent(book, site, chapterInfo);
            }
        } else {
            if (presenter.listener != null) {
                // Code -9994 marks a catalog that came back empty.
                IflyException exception = new IflyException("-9994", "服务器返回的目录为空");
                presenter.listener.onChapterOrdered(presenter, false, null, null, exception);
            }
        }
    }

    @Override
    public void onError(IflyException e) {
        if (presenter.listener != null) {
            presenter.listener.onChapterOrdered(presenter, false, null, null, e);
        }
    }

    @Override
    public void onFinish() {

    }
}
