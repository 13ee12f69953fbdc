/*
 * Copies a chapter file from the download directory into the cache on a background executor and
 * reports the outcome to the chapter task's listener. The item succeeds after the copy and fails
 * if FileUtils.copy throws any exception.
 */
package com.alnedex.hmreader.app.pagination;

import com.iflytek.lab.util.FileUtils;

import java.io.File;

class FileCopyRunnable implements Runnable {

	final ChapterDownloadTask.ChapterFileTask parent;
	final File source;
	final File target;
	
	FileCopyRunnable(ChapterDownloadTask.ChapterFileTask parent, File src, File desc) {
		this.parent = parent;
		this.source = src;
		this.target = desc;
	}
	
	@Override
	public void run() {
		try {
			FileUtils.copy(source, target);
			if (parent.listener != null) {
				parent.listener.onExecuteComplete(true);
			}
		} catch (Exception e) {
			if (parent.listener != null) {
				parent.listener.onExecuteComplete(false);
			}
		}
	}
}
