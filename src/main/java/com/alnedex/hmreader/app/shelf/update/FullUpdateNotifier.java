/*
 * Runnable that applyUpdateInfo posts to the UI thread when a chapter count rose; it calls
 * setLoading(true) on the checker's provider if that provider is still reachable.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.alnedex.hmreader.app.booklist.BookListProvider;

class FullUpdateNotifier implements Runnable {
	final ShelfUpdateChecker checker;

	FullUpdateNotifier(ShelfUpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		// The weak referent can be cleared once the provider is collected, so both the field and
		// its referent are checked.
		if ((checker.viewRef != null) && (checker.viewRef.get() != null))
			((BookListProvider) checker.viewRef.get()).setLoading(true);
	}
}
