package com.alnedex.hmreader.app.bean;

import com.alnedex.hmreader.db.DefaultValue;

/**
 * 目录中的一个文字章节 (book/catalog, 第三方站点目录), 表 TEXT_CHAPTER_INFO。
 * feeType: "0" 免费, "1" 收费未购买, "2" 已购买; isVT9: "1" 为优享书的章节
 */
public class TextChapterInfo {

    private Long id;
    private int chapterId;
    private String preChapterId;
    private String nextChapterId;
    private String url;
    @DefaultValue("")
    private String siteId;
    private String chapterIndex;
    private String name;
    private int preChaptersSumWords;
    private int words;
    private String bookId;
    private String feeType;
    @DefaultValue("0")
    private String isVT9;

    public TextChapterInfo(Long id, int chapterId, String preChapterId, String nextChapterId, String url, String siteId, String chapterIndex, String name, int preChaptersSumWords, int words, String bookId, String feeType, String isVT9) {
        this.id = id;
        this.chapterId = chapterId;
        this.preChapterId = preChapterId;
        this.nextChapterId = nextChapterId;
        this.url = url;
        this.siteId = siteId;
        this.chapterIndex = chapterIndex;
        this.name = name;
        this.preChaptersSumWords = preChaptersSumWords;
        this.words = words;
        this.bookId = bookId;
        this.feeType = feeType;
        this.isVT9 = isVT9;
    }

    public TextChapterInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getPreChapterId() {
        return this.preChapterId;
    }

    public void setPreChapterId(String preChapterId) {
        this.preChapterId = preChapterId;
    }

    public String getNextChapterId() {
        return this.nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getChapterIndex() {
        return this.chapterIndex;
    }

    public void setChapterIndex(String chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPreChaptersSumWords() {
        return this.preChaptersSumWords;
    }

    public void setPreChaptersSumWords(int preChaptersSumWords) {
        this.preChaptersSumWords = preChaptersSumWords;
    }

    public int getWords() {
        return this.words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getFeeType() {
        return this.feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getIsVT9() {
        return this.isVT9;
    }

    public void setIsVT9(String isVT9) {
        this.isVT9 = isVT9;
    }

    public void setVT9(boolean vt9) {
        this.isVT9 = vt9 ? "1" : "0";
    }

    /** 收费且尚未购买的章节 */
    public boolean isUnpaid() {
        return "1".equals(feeType);
    }

    /** 上一章的 id, 没有上一章时为 -1 */
    public int getIntPreChapterId() {
        return toInt(preChapterId);
    }

    /** 下一章的 id, 没有下一章时为 -1 */
    public int getIntNextChapterId() {
        return toInt(nextChapterId);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
