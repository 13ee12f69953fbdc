/*
 * Contract for a download task that the manager can register by id, start, check for running state
 * and subscribe listeners to.
 */
package com.alnedex.hmreader.app.download;

public interface DownloadTask2 {

	public void addListener(DownloadListener2 listener);

	public void removeListener(DownloadListener2 listener);

	public String getTaskId();

	public void start();

	public boolean isRunning();

}
