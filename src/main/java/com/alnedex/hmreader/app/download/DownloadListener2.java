/*
 * Callbacks a download task sends to its listeners: finishing, a state change, progress counts and
 * completion counts.
 */
package com.alnedex.hmreader.app.download;

public interface DownloadListener2 {

	void onTaskFinished(DownloadTask2 task);

	void onTaskState(DownloadTask2 task, int state);

	void onProgress(DownloadTask2 task, int total, int finished, int success);

	void onComplete(DownloadTask2 task, int total, int finished, int success);
}
