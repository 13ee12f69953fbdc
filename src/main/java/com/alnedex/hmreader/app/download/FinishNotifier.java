/*
 * A Runnable that delivers one task's finish event to one listener when run. BaseDownloadTask
 * posts it on the UI thread.
 */
package com.alnedex.hmreader.app.download;

class FinishNotifier implements Runnable {

	final DownloadListener2 listener;
	final BaseDownloadTask owner;

	FinishNotifier(BaseDownloadTask owner, DownloadListener2 listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onTaskFinished(owner);
	}
}
