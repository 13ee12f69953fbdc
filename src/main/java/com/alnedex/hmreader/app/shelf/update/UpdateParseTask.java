/*
 * Background step of the regular-update paging: applies one page's update info through the
 * checker, then asks for the next page.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.BookUpdateInfoWrapper;

import java.util.Arrays;
import java.util.List;

class UpdateParseTask implements Runnable {
	final UpdateFetchCallback callback;
	final BookUpdateInfoWrapper wrapper;

	UpdateParseTask(UpdateFetchCallback callback, BookUpdateInfoWrapper wrapper) {
		this.callback = callback;
		this.wrapper = wrapper;
	}

	@Override
	public void run() {
		if (!StringUtils.isBlank(this.callback.idList)) {
			// Splits the comma-separated id string back into a list; for example, "12,34" gives
			// ["12", "34"].
			List bookIds = Arrays.asList(this.callback.idList.split(","));
			this.callback.checker.applyUpdateInfo(wrapper, bookIds);
			// Next page of the same list; fetchLocalUpdates requests nothing once the page holds
			// no ids.
			this.callback.checker.fetchLocalUpdates(this.callback.books, this.callback.page + 1);
		}

	}
}
