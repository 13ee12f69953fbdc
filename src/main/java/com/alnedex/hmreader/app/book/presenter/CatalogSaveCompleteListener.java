/*
 * Runs once a catalog save submitted through CommonExecutor completes, and reports the outcome to
 * the presenter's view. A null or empty chapter list sends the stored error. Otherwise the
 * chapters go into ChapterCatalogManager's cache under the book id and site id, and are then
 * passed to the view with the site id. onFinish follows in both cases, and nothing is sent when
 * the view is null.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;

import java.util.List;

class CatalogSaveCompleteListener implements CommonExecutor.OnExecuteCompleteListener {

    final BookCatalogPresenter presenter;
    final List chapters;
    final IflyException error;
    final Book book;
    final String siteId;

    CatalogSaveCompleteListener(BookCatalogPresenter presenter, List chapters, IflyException error, Book book, String siteId) {
        this.presenter = presenter;
        this.chapters = chapters;
        this.error = error;
        this.book = book;
        this.siteId = siteId;
    }

    @Override
    public void onExecuteComplete() {
        if (presenter.view != null) {
            if (ListUtils.isEmpty(chapters)) {
                presenter.view.onError(error);
            } else {
                ChapterCatalogManager.putInCache(book.getBookId(), siteId, chapters);
                presenter.view.onSuccess(chapters, siteId);
            }
            presenter.view.onFinish();
        }
    }

}
