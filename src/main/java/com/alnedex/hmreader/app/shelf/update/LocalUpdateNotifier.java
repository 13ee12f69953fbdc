/*
 * Runnable that applySiteUpdates posts to the UI thread when a site chapter count rose; it calls
 * setLoading(true) on the checker's provider if that provider is still reachable.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.alnedex.hmreader.app.booklist.BookListProvider;

class LocalUpdateNotifier implements Runnable {
	final ShelfUpdateChecker checker;

	LocalUpdateNotifier(ShelfUpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		// Both the weak reference and its referent may be null.
		if ((checker.viewRef != null) && (checker.viewRef.get() != null))
			((BookListProvider) checker.viewRef.get()).setLoading(true);
	}
}
