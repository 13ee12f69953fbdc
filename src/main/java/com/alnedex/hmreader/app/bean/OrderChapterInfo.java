/*
 * Serializable chapter order record: book and chapter ids, ordered chapter count and order type.
 */
package com.alnedex.hmreader.app.bean;

import java.io.Serializable;

public class OrderChapterInfo implements Serializable {
    public int orderedChapters;
    public TextChapter textChapter;
    public String bookId = "";
    public String chapterId = "";
    public String orderType = "0";
}
