/*
 * Gives the executor one task per index by reading that item from the list and passing it to the
 * owner's createTask. A null item yields no task. Raw types let one factory serve the item types
 * of both subclasses.
 */
package com.alnedex.hmreader.app.pagination;

import com.iflytek.lab.util.AsyncConcurrentExecutor;

import java.util.List;

class ChapterTaskFactory implements AsyncConcurrentExecutor.TaskFactory {

	final BookDownloadTask owner;
	final List list;
	
	ChapterTaskFactory(BookDownloadTask owner, List tasks) {
		this.owner= owner;
		this.list = tasks;
	}

	@Override
	public AsyncConcurrentExecutor.AsyncTask createTask(int index) {
		Object info = list.get(index);
		if (info == null) {
			return null;
		}
		return owner.createTask(info);
	}
}
