/*
 * Order listener for a chapter purchase made from the read/listen activity. On a successful order
 * it puts the book on the shelf, plays the bought chapter, refreshes the expiry display and hands
 * the chapter to the listen fragment's lyric view. The start, error and finish callbacks do
 * nothing.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.common.audio.BookHelper;

import java.util.ArrayList;
import java.util.List;

class BookPayCallback implements OrderListener {

    final BookReadListenActivity readActivity;

    final Book book;

    BookPayCallback(BookReadListenActivity readActivity, Book book) {
        this.readActivity = readActivity;
        this.book = book;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onChapterOrdered(TextChapter chapter, OrderChapterInfo info) {
        //加入到书架
        BookHelper.getInstance().addToShelf(book);

        //播放新章节
        readActivity.playChapterAfterPurchase(book, chapter);

        readActivity.showExpired(chapter, "onPaySuccess");
        // The listen fragment may not exist yet, so the lyric update is skipped then; the chapter
        // is wrapped in a one-element list because setTextChapters takes a list.
        if (readActivity.listenFragment != null) {
            List<TextChapter> list = new ArrayList<>();
            list.add(chapter);
            readActivity.listenFragment.setTextChapters(list);
            readActivity.listenFragment.refreshLrc();
        }
    }

    @Override
    public void onLoadError(IflyException exception) {

    }

    @Override
    public void onLoadFinish() {

    }
}
