/*
 * Runs on the owner's main handler after one text chapter has loaded. It stores the chapter in
 * pendingChapters under its chapter id and asks the owner to load the next index, which continues
 * the chain that LrcLoadCallback starts.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.util.Log;

import com.alnedex.hmreader.app.bean.TextChapter;

class ChapterTextPostRunnable implements Runnable {

    final TextChapter chapter;
    final TextChapterLoadCallback task;

    /***
     * Constructor.
     */
    ChapterTextPostRunnable(TextChapterLoadCallback loadCallback, TextChapter textChapter) {
        task = loadCallback;
        chapter = textChapter;
    }

    @Override
    public void run() {
        task.owner.pendingChapters.put(chapter.getChapterId(), chapter);
        Log.d("fgtian", "加载文本[" + chapter.getChapterId() + "]成功, 开始加载下一项");
        task.owner.loadTextForLrc(task.lrc, task.chapter, task.chapterList, task.index + 1, task.handler);
    }
}
