/*
 * Receives the chapter body downloaded from the fileUrl in ChapterCallback.handleChapter. On
 * success it sets the content, and a non-blank result is saved to a file by HtmlSaveTask and added
 * to the loader's memory cache. It then notifies every callback queued under the parent's cacheKey
 * and removes that key. On failure, the chapter without a body is passed to the parent's own
 * callback as a success.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;

import java.io.IOException;
import java.util.List;

class DownloadedChapterCallback implements BookRemoteModel.TextResultListener {
    final ChapterCallback parent;
    final TextChapter chapter;

    DownloadedChapterCallback(ChapterCallback chapterCallback, TextChapter textChapter) {
        parent = chapterCallback;
        chapter = textChapter;
    }

    @Override
    public void onSuccess(String result) {
        // The content is set before the checks below, so both saving and caching see the
        // downloaded text.
        chapter.setContent(result);
        if (!StringUtils.isBlank(chapter.content())) {
            parent.loader.new HtmlSaveTask(parent.book).execute(chapter);
            parent.loader.cacheChapter(chapter);
        }
        List<ChapterLoader.ChapterLoadCallback> chapterLoadCbs = parent.loader.loaderQueue.get(parent.cacheKey);
        if (!ListUtils.isEmpty(chapterLoadCbs)) {
            for (ChapterLoader.ChapterLoadCallback cb : chapterLoadCbs) {
                if (cb != null) {
                    cb.onLoadSuccess(chapter);
                }
            }
            // The key is removed only when there were callbacks to notify.
            parent.loader.loaderQueue.remove(parent.cacheKey);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (parent.callback != null) {
            // The chapter still has no downloaded body here, yet it is reported through
            // onLoadSuccess.
            parent.callback.onLoadSuccess(chapter);
        }
        if (e != null) {
            Logging.i("text_dev", "LogUtils message e:" + e.getMessage());
        }
    }
}
