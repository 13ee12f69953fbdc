/*
 * Plain mutable holder for a reading position in a book: chapter and page indexes, page info and
 * chapter id, plus the audio chapter, the chapter lists and the current chapter.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import java.util.List;

public class BookReadData {

    public Book book; //书籍

    public int chapterIndex;
    public int pageIndex;
    public TextChapter.PageInfo pageInfo;
    public String chapterId;

    public AudioChapter audioChapter;

    public List<TextChapter> chapters;
    public List<TextChapterInfo> chapterInfos;
    public TextChapter currentChapter;
}
