/*
 * Receives third-party site versions for one page of the checker's third-party books and hands a
 * non-empty result to a SiteUpdateTask run through CommonExecutor. A failure is only logged, and
 * no further page is requested after it.
 */
package com.alnedex.hmreader.app.shelf.update;

import android.util.Log;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.BookSitesUpdateData;

import java.util.List;

class SiteUpdateCallback extends ActionCallback<BookSitesUpdateData> {
	final ShelfUpdateChecker checker;
	/**
	 * The whole third-party list, not just this page, so the task can request the following page.
	 */
	final List books;
	final int page;

	SiteUpdateCallback(ShelfUpdateChecker checker, List books, int page) {
			this.checker = checker;
			this.books = books;
			this.page = page;
	}

	@Override
	public void onResponse(BookSitesUpdateData result) {
		onSiteUpdateReceived(result);

	}

	@Override
	public void onFailure(IflyException e) {
		Log.d("shelfdebug", new StringBuilder("书架更新失败").append(e).toString());
	}

	public void onSiteUpdateReceived(final BookSitesUpdateData siteUpdate) {
		// A null or empty result stops here, which also ends the paging for these books.
		if ((siteUpdate == null) || (ListUtils.isEmpty(siteUpdate.booksites))){
				return;
		}
		final List booksites = siteUpdate.booksites;
		CommonExecutor.execute(new SiteUpdateTask(this, booksites));
	}

}
