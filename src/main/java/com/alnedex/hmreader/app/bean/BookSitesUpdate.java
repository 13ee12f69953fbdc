package com.alnedex.hmreader.app.bean;

import java.io.Serializable;

/**
 * 第三方书在一个来源站点上的更新情况 (site/book/sources, site/bookshelf): 最新章节、章节数、字数、
 * 更新时间 ("yyyy-MM-dd HH:mm:ss") 和连载状态 ("完本" 为已完结)
 */
public class BookSitesUpdate implements Serializable {

    public String bookId;
    public Long siteId;
    public String siteName;
    public Integer count;
    public Integer chId;
    public String chName;
    public Integer words;
    public String upTime;
    public String status;

    public String getBookId() {
        return bookId;
    }

    public int getCount() {
        return count == null ? 0 : count;
    }

    /** 在缓存中所占的大致字节数 */
    public int sizeOf() {
        return 64 + 2 * (length(bookId) + length(siteName) + length(chName) + length(upTime) + length(status));
    }

    private static int length(String s) {
        return s == null ? 0 : s.length();
    }

    @Override
    public String toString() {
        return "BookSitesUpdate{bookId='" + bookId + "', siteId=" + siteId + ", siteName='" + siteName
                + "', count=" + count + ", chId=" + chId + ", chName='" + chName + "', upTime='" + upTime
                + "', status='" + status + "'}";
    }
}
