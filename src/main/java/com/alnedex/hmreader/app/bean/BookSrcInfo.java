package com.alnedex.hmreader.app.bean;

/**
 * 书籍来源信息 (统计用: 用户从哪里进入这本书), 表 BOOK_SRC_INFO
 */
public class BookSrcInfo {

    private Long id;
    private String bookId;
    private String bookSrcType;
    private String bookSrcDetailType;
    private String bookSrcId;
    private String bookSrcName;
    private String bookSrcExt;

    public BookSrcInfo(Long id, String bookId, String bookSrcType, String bookSrcDetailType, String bookSrcId, String bookSrcName, String bookSrcExt) {
        this.id = id;
        this.bookId = bookId;
        this.bookSrcType = bookSrcType;
        this.bookSrcDetailType = bookSrcDetailType;
        this.bookSrcId = bookSrcId;
        this.bookSrcName = bookSrcName;
        this.bookSrcExt = bookSrcExt;
    }

    public BookSrcInfo() {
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

    public String getBookSrcType() {
        return this.bookSrcType;
    }

    public void setBookSrcType(String bookSrcType) {
        this.bookSrcType = bookSrcType;
    }

    public String getBookSrcDetailType() {
        return this.bookSrcDetailType;
    }

    public void setBookSrcDetailType(String bookSrcDetailType) {
        this.bookSrcDetailType = bookSrcDetailType;
    }

    public String getBookSrcId() {
        return this.bookSrcId;
    }

    public void setBookSrcId(String bookSrcId) {
        this.bookSrcId = bookSrcId;
    }

    public String getBookSrcName() {
        return this.bookSrcName;
    }

    public void setBookSrcName(String bookSrcName) {
        this.bookSrcName = bookSrcName;
    }

    public String getBookSrcExt() {
        return this.bookSrcExt;
    }

    public void setBookSrcExt(String bookSrcExt) {
        this.bookSrcExt = bookSrcExt;
    }

    @Override
    public String toString() {
        return "BookSrcInfo{" +
                "bookId='" + bookId + '\'' +
                ", bookSrcType='" + bookSrcType + '\'' +
                ", bookSrcDetailType='" + bookSrcDetailType + '\'' +
                ", bookSrcId='" + bookSrcId + '\'' +
                ", bookSrcName='" + bookSrcName + '\'' +
                ", bookSrcExt='" + bookSrcExt + '\'' +
                '}';
    }
}
