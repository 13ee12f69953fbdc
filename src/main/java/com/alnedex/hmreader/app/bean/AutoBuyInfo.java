package com.alnedex.hmreader.app.bean;

/**
 * 自动购买设置: 某用户对某本书是否自动购买下一章 (switchValue "1" 为开), 表 AUTO_BUY_INFO
 */
public class AutoBuyInfo {

    private Long id;
    private String userId;
    private String bookId;
    private String bookName;
    private String switchValue;

    public AutoBuyInfo(Long id, String userId, String bookId, String bookName, String switchValue) {
        this.id = id;
        this.userId = userId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.switchValue = switchValue;
    }

    public AutoBuyInfo() {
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

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getSwitchValue() {
        return this.switchValue;
    }

    public void setSwitchValue(String switchValue) {
        this.switchValue = switchValue;
    }

    public static boolean isAutoBuy(AutoBuyInfo info) {
        return info != null && "1".equals(info.switchValue);
    }
}
