package com.alnedex.hmreader.app.bean;

/**
 * 已购章节记录 (account/consume/single 的 costList), 表 PURCHASE_RECORD_INFO
 */
public class PurchaseRecordInfo {

    private Long id;
    private String userId;
    private String bookId;
    private String chapterId;
    private String chapterName;
    private String bookToken;
    private String createTime;

    public PurchaseRecordInfo(Long id, String userId, String bookId, String chapterId, String chapterName, String bookToken, String createTime) {
        this.id = id;
        this.userId = userId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.bookToken = bookToken;
        this.createTime = createTime;
    }

    public PurchaseRecordInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getBookToken() {
        return this.bookToken;
    }

    public void setBookToken(String bookToken) {
        this.bookToken = bookToken;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
