/*
 * Passes executor events back to the owning book download task. It reorders the executor's
 * (finished, success, total) into the task's (total, finished, success) for both progress and
 * completion notifications.
 */
package com.alnedex.hmreader.app.pagination;

import com.iflytek.lab.util.AsyncConcurrentExecutor;

class ChapterExecuteListener implements AsyncConcurrentExecutor.OnAsyncTaskExecuteListener {

	final BookDownloadTask owner;

	ChapterExecuteListener(BookDownloadTask owner) {
		this.owner = owner;
	}

	@Override
	public void onExecuteProgress(int finished, int success, int total, AsyncConcurrentExecutor.AsyncTask task) {
		owner.notifyProgress(total, finished, success);
	}

	@Override
	public void onExecuteComplete(int finished, int success, int total) {
		owner.notifyComplete(total, finished, success);
	}
}
