package com.alnedex.hmreader.app.bean;

/**
 * 书架上的一格: 一本书 (showType 1) 或一个运营礼包 (showType 0); 两者都为空时是末尾的"添加"格。
 * 按最近阅读时间从新到旧排序。
 */
public class ShelfInfo implements Comparable<ShelfInfo> {

    public Book book;
    public OppContent oppContent;
    public long lastReadTime;
    public int showType;

    public ShelfInfo() {
    }

    public ShelfInfo(Book book) {
        this.book = book;
        this.lastReadTime = book.getLastReadTime();
        this.showType = 1;
    }

    public ShelfInfo(OppContent oppContent) {
        this.oppContent = oppContent;
        this.lastReadTime = oppContent.lastReadTime;
        this.showType = 0;
    }

    @Override
    public int compareTo(ShelfInfo another) {
        if (lastReadTime == another.lastReadTime) {
            return 0;
        }
        return lastReadTime > another.lastReadTime ? -1 : 1;
    }
}
