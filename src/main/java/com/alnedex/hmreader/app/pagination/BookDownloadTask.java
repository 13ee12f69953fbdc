/*
 * Common base for downloading a range of a book's chapters, namely count chapters starting at
 * startIndex. start marks the task running, reports a state, and then calls the subclass's
 * prepareTasks, which gathers its work items and passes them to startExecutor. startExecutor runs
 * them through an AsyncConcurrentExecutor. That executor builds per-item tasks via
 * ChapterTaskFactory and the subclass's createTask, and it sends progress back through
 * ChapterExecuteListener. The task id is the book id, and every subclass shares one lazily built
 * OkHttp client with 30-second connect and read timeouts.
 */
package com.alnedex.hmreader.app.pagination;

import okhttp3.OkHttpClient;

import com.iflytek.lab.util.AsyncConcurrentExecutor;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.download.BaseDownloadTask;
import com.alnedex.hmreader.app.download.DownloadListener2;
import com.alnedex.hmreader.app.download.DownloadTaskFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BookDownloadTask<T> extends BaseDownloadTask {

	private static OkHttpClient httpClient;

	/**
	 * Set by start and never cleared here. addListener uses it to decide whether to send a
	 * catch-up progress report.
	 */
	private boolean running;
	
	protected int count;
	protected int startIndex;
	protected Book book;

	private AsyncConcurrentExecutor executor;

	public BookDownloadTask(Book book, int startIndex, int count) {
		this.running = false;
		if (null == book) {
			throw new IllegalArgumentException("null == book || StringUtils.isBlank(book.getBookId()) || ListUtils.isEmpty(infos)");
		}
		this.book = book;
		this.startIndex = startIndex;
		this.count = count;
	}

	@Override
	public final String getTaskId() {
		return DownloadTaskFactory.taskIdOf(book);
	}

	@Override
	public final void start() {
		running = true;
		notifyState(count);
		prepareTasks();
	}
	
	@Override
	public final boolean isRunning() {
		return running;
	}
	
	protected void startExecutor(List<T> tasks) {
		// count is replaced by the real number of gathered items, so progress totals match the
		// list rather than the requested range.
		this.count = ListUtils.size(tasks);
		AsyncConcurrentExecutor.TaskFactory taskFactory = new ChapterTaskFactory(this, tasks);
		executor = new AsyncConcurrentExecutor(taskFactory, new ChapterExecuteListener(this), count, 5);
		executor.start();
	}
	
	protected abstract void prepareTasks();
	
	/**
	 * The subclass turns one gathered item into an executor task. Returning null means the item
	 * gets no task.
	 */
	protected abstract AsyncConcurrentExecutor.AsyncTask createTask(T task);

	@Override
	public final void addListener(DownloadListener2 listener) {
		super.addListener(listener);
		// A listener added while a download is running gets an immediate progress report on the
		// calling thread, built from the executor's current counts. It does not have to wait for
		// the next event. Before startExecutor runs, executor is null and no report is sent.
		if (running && listener != null && executor != null) {
			listener.onProgress(this, count, executor.getFinishedCount(), executor.getSuccessCount());
		}
	}


	protected static final OkHttpClient getHttpClient() {
		if (httpClient == null) {
			synchronized (ChapterDownloadTask.class) {
				if (httpClient == null) {
					// 30s超时
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(30L, TimeUnit.SECONDS);
					// The client retries failed connections by itself. Any failure it still
					// reports reaches the chapter callbacks as a failed item.
					builder.retryOnConnectionFailure(true);
					builder.readTimeout(30L, TimeUnit.SECONDS);
					httpClient = builder.build();
				}
			}
		}
		return httpClient;
	}
}
