/*
 * Background step of the site-update paging: applies one page's site entries through the checker,
 * then requests the next page of the same books.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.alnedex.hmreader.app.bean.Book;

import java.util.ArrayList;
import java.util.List;

class SiteUpdateTask implements Runnable {
	final SiteUpdateCallback callback;
	final List siteUpdates;

	SiteUpdateTask(SiteUpdateCallback callback, List siteUpdates) {
		this.callback = callback;
		this.siteUpdates = siteUpdates;
	}

	@Override
	public void run() {
		// Collects the ids of every book in the list, not only the books on this page.
		List bookIds = new ArrayList();
		for (final Book book : (List<Book>) callback.books) {
			bookIds.add(book.getBookId());
		}

		callback.checker.applySiteUpdates(siteUpdates, bookIds);
		// fetchBookModelUpdates builds no keys and sends nothing once the page starts past the end
		// of the list.
		callback.checker.fetchBookModelUpdates(callback.books, callback.page + 1);
	}
}
