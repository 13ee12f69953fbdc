/*
 * OkHttp callback for one chapter fetch, running on OkHttp's worker thread. A network error or a
 * non-2xx response fails the item, and a successful body counts as a success only if saveContent
 * stores it.
 */
package com.alnedex.hmreader.app.pagination;

import okhttp3.Response;

import java.io.IOException;

class ChapterFetchCallback implements okhttp3.Callback {

	final ChapterDownloadTask.ChapterFileTask task;

	ChapterFetchCallback(ChapterDownloadTask.ChapterFileTask downloadTask) {
		this.task = downloadTask;
	}

	@Override
	public void onFailure(okhttp3.Call request, IOException e) {
		e.printStackTrace();
		if (task.listener != null) {
			task.listener.onExecuteComplete(false);
		}
	}

	@Override
	public void onResponse(okhttp3.Call call, Response response) throws IOException {
		if (response.isSuccessful()) {
			// string() reads the whole body and closes it, so only the failure branch has to close
			// the response itself.
			String body = response.body().string();
			boolean result = task.saveContent(body);
			if (task.listener != null) {
				task.listener.onExecuteComplete(result);
			}
		} else {
			response.close();
			if (task.listener != null) {
				task.listener.onExecuteComplete(false);
			}
		}
	}
}
