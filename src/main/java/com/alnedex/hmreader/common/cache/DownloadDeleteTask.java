package com.alnedex.hmreader.common.cache;

import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.io.File;

final class DownloadDeleteTask implements Runnable {

	final String bookId;
	final String keepName;

	DownloadDeleteTask(String bookId, String keepName) {
		this.bookId = bookId;
		this.keepName = keepName;
	}

	@Override
	public void run() {
		try {
			File bookDir = ContentFileManager.getInstance().getThirdDownloadBookDir(bookId);
			if (StringUtils.isBlank(keepName)) {
				FileUtils.delete(bookDir);
			} else {
				FileUtils.deleteExcept(bookDir.getAbsolutePath(), keepName, false);
			}
		} catch (Exception e) {
			ExceptionHandler.reportError(e);
		}
	}

}
