package com.alnedex.hmreader.app.bean;

/**
 * 书详情 (book/v2): 书和版权信息
 */
public class BookDetailInfo {

    private Book book;
    private CopyRightInfo copyRightInfo;

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public CopyRightInfo getCopyRightInfo() {
        return copyRightInfo;
    }

    public void setCopyRightInfo(CopyRightInfo copyRightInfo) {
        this.copyRightInfo = copyRightInfo;
    }
}
