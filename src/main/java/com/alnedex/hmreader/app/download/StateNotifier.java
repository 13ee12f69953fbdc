/*
 * A Runnable that hands one captured state value from a download task to one listener's
 * onTaskState. BaseDownloadTask posts it on the UI thread.
 */
package com.alnedex.hmreader.app.download;

class StateNotifier implements Runnable {

	final DownloadListener2 listener;
	final BaseDownloadTask owner;
	final int state;

	StateNotifier(BaseDownloadTask owner, DownloadListener2 listener, int state) {
		this.owner = owner;
		this.listener = listener;
		this.state = state;
	}

	@Override
	public void run() {
		listener.onTaskState(owner, state);
	}
}
