/*
 * Process-wide entry point for starting and looking up download tasks, which a TaskRegistry keys
 * by task id. Starting a task registers it, subscribes the manager as a listener, and starts the
 * task if it is not already running. When a task reports completion or finish, the manager posts a
 * TaskRemover to the UI thread to drop it from the registry. Both public task methods throw unless
 * they are called on the main looper thread, so registry access from these paths stays on the UI
 * thread.
 */
package com.alnedex.hmreader.app.download;

import android.os.Looper;

import com.iflytek.lab.handler.Dispatch;

public class DownloadManager implements DownloadListener2 {

	private static DownloadManager instance;

	TaskRegistry registry;

	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}

	private DownloadManager() {
		this.registry = new TaskRegistry();
	}

	public DownloadTask2 getTask2(String taskId) {
		checkUiThread("HMDownloadManager::getTask(String taskId)");
		return registry.getTask(taskId);
	}

	public DownloadTask2 startDownload2(DownloadTask2 downloadTask) {
		checkUiThread("HMDownloadManager::startDownload(IDownloadTask task)");
		// The registry may return the already registered task with the same id instead of the
		// argument. It returns null when it is full, and that null goes back to the caller
		// unchanged.
		DownloadTask2 nativeTask = registry.addTask(downloadTask);
		if (nativeTask != null) {
			nativeTask.addListener(this);
			// A task that is already running is not restarted. The manager is only added again,
			// which BaseDownloadTask ignores as a duplicate.
			if (!nativeTask.isRunning()) {
				nativeTask.start();
			}
		}
		return nativeTask;
	}

	private void checkUiThread(String methodFullName) {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			// The message names the calling method, followed by a note that it must be called on
			// the UI thread.
			throw new RuntimeException(methodFullName + ": 必须在UI线程中调用");
		}
	}

	@Override
	public void onTaskState(DownloadTask2 task, int state) {

	}

	@Override
	public void onProgress(DownloadTask2 task, int total, int finished, int success) {

	}

	@Override
	public void onComplete(DownloadTask2 task, int total, int finished, int success) {
		// Completion and finish are both treated as the end of a task, so either one frees the
		// task's registry slot.
		scheduleRemoval(task);
	}

	@Override
	public void onTaskFinished(DownloadTask2 task) {
		scheduleRemoval(task);
	}

	private void scheduleRemoval(DownloadTask2 task) {
		if (task != null) {
			final String taskId = task.getTaskId();
			TaskRemover remover = new TaskRemover(this, taskId);
			// Removal is posted rather than done inline, so it runs after the current UI-thread
			// callback returns.
			Dispatch.getInstance().postByUIThread(remover);
		}
	}
}
