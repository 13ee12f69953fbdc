/*
 * Chooses the download task class for a book and defines a task's id as the book's id, so every
 * task for one book shares one registry slot.
 */
package com.alnedex.hmreader.app.download;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.pagination.ChapterDownloadTask;
import com.alnedex.hmreader.app.pagination.ContentDownloadTask;

public class DownloadTaskFactory {

	public static final DownloadTask2 createTask(Book book, int chapterIndex, int count) {
		if (book.isThirdNovel()) {
			return new ContentDownloadTask(book, chapterIndex, count);
		} else if (book.isVt9Book()) {
			// Books for which isVt9Book holds cannot be batch-downloaded. The exception message
			// says so.
			throw new IllegalArgumentException("不能批量下载VT9书籍");
		} else {
			return new ChapterDownloadTask(book, chapterIndex, count);
		}
	}

	public static final String taskIdOf(Book book) {
		return book.getBookId();
	}

}
