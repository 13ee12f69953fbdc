/*
 * Receives update info for one page of regular books and moves the work to CommonExecutor through
 * UpdateParseTask. It carries the page's id string, the full book list and the page number, so the
 * task can apply the result and request the next page.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.bean.BookUpdateInfoWrapper;

import java.util.List;

class UpdateFetchCallback extends ActionCallback<BookUpdateInfoWrapper> {
	final ShelfUpdateChecker checker;
	final List books;
	final String idList;
	final int page;

	UpdateFetchCallback(ShelfUpdateChecker checker, String idList, List books, int page) {
		this.checker = checker;
		this.idList = idList;
		this.books = books;
		this.page = page;
	}

	@Override
	public void onResponse(BookUpdateInfoWrapper result) {
		// A null wrapper is passed on too; applyUpdateInfo skips it, but the next page is still
		// requested.
		onUpdateInfoReceived((BookUpdateInfoWrapper) result);

	}

	@Override
	public void onFailure(IflyException e) {

	}

	public void onUpdateInfoReceived(final BookUpdateInfoWrapper wrapper) {
		CommonExecutor.execute(new UpdateParseTask(this, wrapper));
	}

}
