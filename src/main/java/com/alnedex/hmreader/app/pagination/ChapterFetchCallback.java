package com.alnedex.hmreader.app.pagination;

import c.ak;

import java.io.IOException;

class ChapterFetchCallback implements c.j {

	final ChapterDownloadTask.ChapterFileTask task;

	ChapterFetchCallback(ChapterDownloadTask.ChapterFileTask downloadTask) {
		this.task = downloadTask;
	}

	@Override
	public void onFailure(c.i request, IOException e) {
		e.printStackTrace();
		if (task.listener != null) {
			task.listener.onExecuteComplete(false);
		}
	}

	@Override
	public void onResponse(c.i call, ak response) throws IOException {
		if (response.d()) {
			String body = response.h().f();
			boolean result = task.saveContent(body);
			if (task.listener != null) {
				task.listener.onExecuteComplete(result);
			}
		} else {
			if (task.listener != null) {
				task.listener.onExecuteComplete(false);
			}
		}
	}
}
