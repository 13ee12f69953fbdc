/*
 * Writes a downloaded chapter's HTML text to its chapter file on a background thread, encoded with
 * ChapterEncoder. Nothing is written if the text is blank or the chapter already has a downloaded
 * file at that index.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.util.ChapterEncoder;

class ChapterSaveTask implements Runnable {

    final ChapterDownloader downloader;
    final TextChapter chapter;
    final String bookId;

    ChapterSaveTask(ChapterDownloader downloader, TextChapter chapter, String bookId) {
        this.downloader = downloader;
        this.chapter = chapter;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        try {
            String html = chapter.htmlText();
            int chapterIndex;
            // The chapter index is stored as text. A value that does not parse, such as null,
            // throws and is caught below, so nothing is written.
            if(!StringUtils.isBlank(html) && ! ContentFileManager.getInstance().hasDownloadedAudio(bookId, Integer.parseInt(chapter.getChapterIndex()))){
                chapterIndex = Integer.parseInt(chapter.getChapterIndex());
                FileUtils.writeDataToFile(ContentFileManager.getInstance().getChapterFilePath(bookId, chapterIndex, true), ChapterEncoder.encode(html));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
