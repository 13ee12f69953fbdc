/*
 * Carries one progress event from a download task to one listener as a Runnable. It holds the
 * total, finished and success counts captured when it was posted and passes them to onProgress
 * when run.
 */
package com.alnedex.hmreader.app.download;

class ProgressNotifier implements Runnable {

	final BaseDownloadTask owner;
	final DownloadListener2 listener;
	final int total;
	final int finished;
	final int success;

	ProgressNotifier(BaseDownloadTask owner, DownloadListener2 listener, int total, int finished, int success) {
		this.owner = owner;
		this.listener = listener;
		this.total = total;
		this.finished = finished;
		this.success = success;
	}

	@Override
	public void run() {
		listener.onProgress(owner, total, finished, success);
	}
}
