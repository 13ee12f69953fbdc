/*
 * A Runnable that removes one task id from the manager's registry. DownloadManager posts it to the
 * UI thread after a task completes or finishes.
 */
package com.alnedex.hmreader.app.download;

class TaskRemover implements Runnable {

	final DownloadManager manager;
	final String taskId;

	TaskRemover(DownloadManager manager, String taskId) {
		this.manager = manager;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		manager.registry.removeTask(taskId);
	}
}
