/*
 * Keeps download entries whose chapter id is at least the start index of the current page request,
 * which ChapterInfoCallback holds and ChapterListCallback leads to. Null entries are dropped and
 * the list index is ignored. Example: for a request started at 250, an entry with id 249 is
 * dropped and 250 is kept.
 */
package com.alnedex.hmreader.app.pagination;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.TextChapterDownloadInfo;

class ChapterFilter implements ListUtils.Check {

	final ChapterListCallback parent;

	ChapterFilter(ChapterListCallback parent) {
		this.parent = parent;
	}

	@Override
	public boolean check(Object item, int index) {
		return isAfterStart((TextChapterDownloadInfo) item, index);
	}

	public boolean isAfterStart(TextChapterDownloadInfo info, int index) {
		return info != null && info.getChapterId() >= parent.parent.startIndex;
	}
	
}
