package com.alnedex.hmreader.app.bean;

/**
 * 书签: 书中某章 (chapterIndex) 某个字偏移 (offset) 处, 表 BOOKMARK
 */
public class Bookmark {

    private Long id;
    private String bookId;
    private int chapterIndex;
    private String chapterName;
    private String label;
    private int offset;
    private int total;
    private long addTime;

    public Bookmark(Long id, String bookId, int chapterIndex, String chapterName, String label, int offset, int total, long addTime) {
        this.id = id;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.chapterName = chapterName;
        this.label = label;
        this.offset = offset;
        this.total = total;
        this.addTime = addTime;
    }

    public Bookmark() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public String toString() {
        return "Bookmark{" +
                "bookId='" + bookId + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", chapterName='" + chapterName + '\'' +
                ", offset=" + offset +
                ", total=" + total +
                ", addTime=" + addTime +
                '}';
    }
}
