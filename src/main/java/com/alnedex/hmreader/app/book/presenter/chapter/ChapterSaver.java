/*
 * Prefetches chapter content for a batch of catalog entries through ChapterLoader. It uses the
 * site id given at construction, or the book's stored source if that id is blank. The Callback
 * argument is not called. Nothing is fetched for an empty list or when no site id can be found.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterListLoader;
import com.alnedex.hmreader.common.config.BookSourceStore;

import java.util.List;

public class ChapterSaver implements ChapterListLoader {

    private Book book;
    private String siteId;

    public ChapterSaver(Book book, String siteId) {
        this.book = book;
        this.siteId = siteId;
    }

    @Override
    public void loadChapters(List<TextChapterInfo> textChapterInfos, Callback callback) {
        if (!ListUtils.isEmpty(textChapterInfos)) {
            ChapterLoader loader = new ChapterLoader();
            if (StringUtils.isBlank(siteId)) {
                // The id found here is kept in the field, so later calls reuse it without reading
                // the store again.
                siteId = BookSourceStore.getBookSourceOf(book);
                if (StringUtils.isBlank(siteId)) {
                    return;
                }
            }
            for (TextChapterInfo chapterInfo : textChapterInfos) {
                // Null entries are skipped, and the rest are prefetched in list order.
                if (chapterInfo != null) {
                    loader.prefetchChapter(book, siteId, chapterInfo);
                }
            }
        }
    }

}
