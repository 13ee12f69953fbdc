/*
 * Downloads chapters of a book through its site source and is used for books where isThirdNovel
 * holds. prepareTasks asks BookCatalogPresenter for the chapter list from siteId and routes the
 * result to ChapterPageCallback. Each chapter item becomes a ContentTask that loads it with
 * ChapterLoader on the shared HTTP client and reports back through ExecuteCompleteAdapter.
 */
package com.alnedex.hmreader.app.pagination;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.util.AsyncConcurrentExecutor;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.BookCatalogPresenter;
import com.alnedex.hmreader.app.book.presenter.chapter.ChapterLoader;
import com.alnedex.hmreader.common.config.BookSourceStore;

public class ContentDownloadTask extends BookDownloadTask<TextChapterInfo> {

	private CallHandler handler;
	private String siteId;

	public ContentDownloadTask(Book book, int startIndex, int count) {
		// Without an explicit site, the book's source comes from BookSourceStore.
		this(book, startIndex, count, BookSourceStore.getBookSourceOf(book));
	}

	public ContentDownloadTask(Book book, int startIndex, int count, String siteId) {
		super(book, startIndex, count);
		this.siteId = siteId;
	}

	@Override
	protected void prepareTasks() {
		BookCatalogPresenter infoPresenter = new BookCatalogPresenter(new ChapterPageCallback(this));
		// handler keeps the CallHandler returned for the catalog request.
		handler = infoPresenter.loadChaptersFromSite(book, siteId);
	}

	@Override
	protected AsyncConcurrentExecutor.AsyncTask createTask(TextChapterInfo info) {
		// Each chapter is loaded with the site id from its own chapter info, not with the task's
		// siteId.
		return info == null ? null : new ContentTask(book, info, info.getSiteId());
	}

	static class ContentTask implements AsyncConcurrentExecutor.AsyncTask {

		private Book book;
		private TextChapterInfo info;
		private String siteId;
		/**
		 * Read by ExecuteCompleteAdapter to report the outcome. The executor sets it through
		 * setOnTaskListener.
		 */
		AsyncConcurrentExecutor.OnAsyncTaskListener listener;

		public ContentTask(Book book, TextChapterInfo info, String siteId) {
			this.book = book;
			this.info = info;
			this.siteId = siteId;
		}

		@Override
		public void execute() {
			ChapterLoader chapterLoader = new ChapterLoader(getHttpClient(), true);
			chapterLoader.loadChapter(book, siteId, info, new ExecuteCompleteAdapter(this), null);
		}

		@Override
		public void stop() {

		}

		@Override
		public void setOnTaskListener(AsyncConcurrentExecutor.OnAsyncTaskListener listener) {
			this.listener = listener;
		}
	}

}
